package diff

/**
 * Orders integers ascending. It sorts removed row numbers in the diff calculator.
 */
class PositionComparator : Comparator<Int> {

    override fun compare(l: Int, r: Int): Int = compareValues(l, r)

}

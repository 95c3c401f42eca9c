/*
 * Gives a multiplier of 1 on every line, so bombed values count unweighted.
 */
package points

object UnitKoefLambda : (Int) -> Int {
    override fun invoke(index: Int): Int {
        return 1
    }
}

/*
 * Converts stored id strings to Ints in the set's iteration order, dropping any that don't parse,
 * so {"3","x"} gives [3].
 */
package christmas.tle

internal object TaskIdUtils {
    fun toIntList(ids: Set<String>): ArrayList<Int> {
        val result = ArrayList<Int>()

        for (elem in ids) {
            val intValue = elem.toIntOrNull()
            if (intValue != null) {
                result.add(intValue)
            }
        }

        return result
    }
}

package sdk.data

/** Numeric helpers behind Version: parts compared left to right, a missing part counts as 0. */
object VersionUtils {
    fun parseInt(text: String): Int = text.toIntOrNull() ?: 0

    fun parseNumber(text: String): Int = parseInt(text)

    fun compare(a: List<Int>, b: List<Int>): Int {
        for (i in 0 until maxOf(a.size, b.size)) {
            val diff = a.getOrElse(i) { 0 }.compareTo(b.getOrElse(i) { 0 })
            if (diff != 0) return diff
        }
        return 0
    }
}

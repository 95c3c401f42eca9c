/*
 * Holds one helper that turns an empty string into null.
 */
package app.functions2

object Strings {
    @JvmStatic
    fun nullIfEmpty(s: String): String? = if (s.isEmpty()) null else s
}

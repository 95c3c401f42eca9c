/*
 * Mutable idle-hint settings: maxHints caps the count and delay is in milliseconds; both start at
 * zero.
 */
package app.lordatec

data class LordaTecConfig(var maxHints: Int = 0, var delay: Long = 0)

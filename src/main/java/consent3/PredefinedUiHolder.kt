/*
 * Data class grouping UI data, consent manager and view handlers, with value-based equality.
 */
package consent3

data class PredefinedUIHolder(
    val data: sb.a_2,
    val consentManager: Ja.b_2,
    val viewHandlers: ga.s_2)

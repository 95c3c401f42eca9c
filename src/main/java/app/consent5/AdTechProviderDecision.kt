/*
 * Holds one ad tech provider's id and its non-nullable consent flag.
 */
package app.consent5

data class AdTechProviderDecision(
    val id: Int,
    val consent: Boolean
)

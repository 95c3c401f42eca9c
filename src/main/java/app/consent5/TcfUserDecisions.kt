package app.consent5

/**
 * Contains details about the user's consent decisions, including purposes, special features, vendors, and ad tech providers.
 */
data class TcfUserDecisions(
    val purposes: List<TcfPurposeDecision>?,
    val specialFeatures: List<TcfSpecialFeatureDecision>?,
    val vendors: List<TcfVendorDecision>?,
    val adTechProviders: List<AdTechProviderDecision>
) {
    /**
     * Null lists print as "null", so missing and empty categories stay distinguishable in logs.
     */
    override fun toString(): String {
        return "TCFUserDecisions(purposes=$purposes, specialFeatures=$specialFeatures, vendors=$vendors, adTechProviders=$adTechProviders)"
    }
}

package app.consent5

/**
 * Represents a user's decision on a specific purpose, including consent and legitimate interest status.
 */
data class TcfPurposeDecision(
    override val consent: Boolean?,
    override val legitimateInterestConsent: Boolean?,
    override val id: Int
) : ConsentDecision, LegitimateInterestDecision {

    /**
     * Uses the same fields as the generated equals, so equal decisions hash equally. Only the
     * field order differs from the default.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (consent?.hashCode() ?: 0)
        result = 31 * result + (legitimateInterestConsent?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TCFUserDecisionOnPurpose(id=$id, consent=$consent, legitimateInterestConsent=$legitimateInterestConsent)"
    }
}

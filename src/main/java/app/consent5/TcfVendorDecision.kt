package app.consent5

/**
 * Represents a user's decision on a specific vendor, including consent and legitimate interest status.
 */
data class TcfVendorDecision(
    override val consent: Boolean?,
    override val legitimateInterestConsent: Boolean?,
    override val id: Int
) : ConsentDecision, LegitimateInterestDecision {

    /**
     * A vendor and a purpose decision with the same values hash alike, but they are never equal
     * because data class equals checks the class.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (consent?.hashCode() ?: 0)
        result = 31 * result + (legitimateInterestConsent?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TCFUserDecisionOnVendor(id=$id, consent=$consent, legitimateInterestConsent=$legitimateInterestConsent)"
    }
}

package app.consent5

/**
 * A mutable consent decision for a single object, including its legitimate interest status.
 */
class TcfConsentDecision : LegitimateInterestDecision {

    /**
     * Indicates whether the user has given consent (`true`), denied it (`false`), or has not provided a decision (`null`).
     */
    override var consent: Boolean? = null

    /**
     * The ID of the related object, which may represent a purpose ID, vendor ID, or special feature ID.
     */
    override var id: Int = 0

    /**
     * Indicates whether the user has given consent for legitimate interests (`true`), denied it (`false`),
     * or has not provided a decision (`null`) for the corresponding object.
     */
    override var legitimateInterestConsent: Boolean? = null

    /**
     * Equality covers all three fields. Because they are mutable, changing one while in a hash set
     * or map leaves the entry unfindable.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TcfConsentDecision) return false

        if (consent != other.consent) return false
        if (id != other.id) return false
        if (legitimateInterestConsent != other.legitimateInterestConsent) return false

        return true
    }

    override fun hashCode(): Int {
        var result = consent?.hashCode() ?: 0
        result = 31 * result + id
        result = 31 * result + (legitimateInterestConsent?.hashCode() ?: 0)
        return result
    }

    /**
     * The label's letter case differs from the class name, so logs show "TCFConsentDecision".
     */
    override fun toString(): String {
        return "TCFConsentDecision(consent=$consent, id=$id, legitimateInterestConsent=$legitimateInterestConsent)"
    }
}

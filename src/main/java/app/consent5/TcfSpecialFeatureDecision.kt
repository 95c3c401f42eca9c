package app.consent5

/**
 * Represents a user's decision on a specific special feature, indicating whether the user has given consent.
 */
class TcfSpecialFeatureDecision : ConsentDecision {

    override var id: Int = 0

    override var consent: Boolean? = null

    /**
     * Only id and consent count. Since both are mutable, a decision changed while in a hash set or
     * map can no longer be found.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TcfSpecialFeatureDecision) return false

        if (id != other.id) return false
        if (consent != other.consent) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (consent?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TCFUserDecisionOnSpecialFeature(id=$id, consent=$consent)"
    }
}

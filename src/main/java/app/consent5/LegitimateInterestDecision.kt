package app.consent5

/**
 * Represents a user's decision regarding legitimate interests for a specific object (e.g., purpose or vendor).
 */
interface LegitimateInterestDecision : ConsentDecision {

    /**
     * Indicates whether the user has given consent for legitimate interests (`true`), denied it (`false`),
     * or has not provided a decision (`null`) for the corresponding object.
     */
    val legitimateInterestConsent: Boolean?
}

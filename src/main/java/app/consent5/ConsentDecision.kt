package app.consent5

/**
 * Represents a user's decision regarding advertising consent, differentiated by various
 * categories such as purpose, vendor , and special feature.
 */
interface ConsentDecision {

    /**
     * The ID of the related object, which may represent a purpose ID, vendor ID, or special feature ID.
     */
    val id: Int

    /**
     * Indicates whether the user has consented (`true`) or not (`false`), or has not made a decision (`null`)
     * for the corresponding related object.
     */
    val consent: Boolean?
}

package app.consent3

import com.usercentrics.sdk.UsercentricsServiceConsent

/**
 * The user's interaction choice, the per-service consent decisions
 * and the controller id.
 */
data class UserConsentResponse(
    val userInteraction: UserInteraction,
    val consents: List<UsercentricsServiceConsent>,
    val controllerId: String
) {
    /**
     * Prints a fixed label that differs from the class name, with fields in constructor order.
     */
    override fun toString() = StringBuilder().apply {
        append("UsercentricsConsentUserResponse(")
        append("userInteraction=").append(userInteraction)
        append(", consents=").append(consents)
        append(", controllerId=").append(controllerId)
        append(")")
    }.toString()
}

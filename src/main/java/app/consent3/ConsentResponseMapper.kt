/*
 * Converts a UI response into a UserConsentResponse, taking the interaction from the ordinal of a
 * and copying b and c across unchanged.
 */
package app.consent3

import com.usercentrics.sdk.ui.PredefinedUIResponse
import kotlin.NoWhenBranchMatchedException

/**
 * Maps a [PredefinedUIResponse] to a [UserConsentResponse].
 */
fun PredefinedUIResponse.toUserResponse(): UserConsentResponse {
    // Ordinals 0 to 3 map in order to ACCEPT_ALL, DENY_ALL, GRANULAR and NO_INTERACTION, and any
    // other ordinal throws.
    val userInteraction = when (a.ordinal) {
        0 -> UserInteraction.ACCEPT_ALL
        1 -> UserInteraction.DENY_ALL
        2 -> UserInteraction.GRANULAR
        3 -> UserInteraction.NO_INTERACTION
        else -> throw NoWhenBranchMatchedException()
    }
    return UserConsentResponse(
        userInteraction = userInteraction,
        consents        = b,
        controllerId    = c
    )
}

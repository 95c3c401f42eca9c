/*
 * Turns one boolean consent answer into Firebase consent. GRANTED or DENIED is chosen once and
 * applied to all four types: analytics storage, ad storage, ad user data and ad personalization.
 * It goes through the tracker's shared FirebaseAnalytics instance.
 */
package app.consent4

import com.google.firebase.analytics.FirebaseAnalytics

class ConsentGrantHandler(private val tracker: CampaignsTracker) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        val consentStatus =
            if (granted) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
        tracker.analytics.setConsent(
            mapOf(
                Pair(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, consentStatus),
                Pair(FirebaseAnalytics.ConsentType.AD_STORAGE, consentStatus),
                Pair(FirebaseAnalytics.ConsentType.AD_USER_DATA, consentStatus),
                Pair(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, consentStatus)
            )
        )
    }
}

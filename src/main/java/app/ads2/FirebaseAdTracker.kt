/*
 * Sends ad impressions and trial milestones to Firebase Analytics, copying impression fields into
 * one bundle that is logged under two event names.
 */
package app.ads2

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAdTracker : AdEventTracker {
    /**
     * Created on first use, so no Analytics instance is obtained until an event is tracked.
     */
    val firebaseAnalytics: Lazy<FirebaseAnalytics> = lazy { P6.a_2.a() }

    override fun trackAdImpression(data: AdsImpressionData) {
        val bundle = Bundle().apply {
            putString("ad_platform", data.platform)
            putString("ad_source", data.sourceNetwork)
            putString("ad_format", data.adFormat)
            putString("ad_unit_name", data.adUnitName)
            putString("currency", data.currency)
            // Negative revenue is clamped, so -0.25 is reported as 0.0.
            putDouble("value", data.revenue.coerceAtLeast(0.0))
        }

        firebaseAnalytics.value.logEvent("ad_impression", bundle)
        firebaseAnalytics.value.logEvent("custom_ad_impression", bundle)
    }


    override fun trackTrialStarted() {
        // Logged without parameters, as is the conversion event.
        firebaseAnalytics.value.logEvent("trial_started_event", null)
    }

    override fun trackTrialConverted() {
        firebaseAnalytics.value.logEvent("trial_converted", null)
    }
}

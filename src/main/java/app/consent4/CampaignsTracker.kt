/*
 * Sends events and user properties to Firebase Analytics. Every event name, parameter key and
 * property name is normalized by replacing spaces with underscores and lowercasing in the English
 * locale. trackEvent copies an EventPayload's params into a fresh Bundle using typed puts, then
 * logs the event and a debug line. track, onEvent and send just forward to trackEvent.
 */
package app.consent4

import android.app.Application
import android.os.Bundle
import app.consent.ConsentChecker
import app.consent2.GdprConsent
import logging.Logger2
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
@Suppress("DEPRECATION")
class CampaignsTracker @Inject constructor(
    app: Application,
    val gdpr: GdprConsent,
    val applyConsentHelper: ConsentChecker
) {

    val analytics: FirebaseAnalytics

    /**
     * The name is normalized, so "User Tier" is stored as "user_tier". A null value is passed
     * through unchanged.
     */
    fun setUserProperty(name: String, value: String?) {


        analytics.setUserProperty(
            name.replace(" ", "_").lowercase(Locale.ENGLISH),
            value
        )

        Logger2.log("TrackEvent (Firebase property): ")
    }

    fun track(event: EventPayload) = trackEvent(event)

    fun onEvent(event: EventPayload) = trackEvent(event)

    fun send(event: EventPayload) = trackEvent(event)

    fun trackEvent(event: EventPayload) {

        // For example, "Level Up" becomes "level_up". The English locale keeps the lowercasing the
        // same on every device language.
        val eventName = event.name.replace(" ", "_").lowercase(Locale.ENGLISH)

        // A null params gives a null bundle, and logEvent receives that null unchanged.
        val bundle = event.params?.let { params ->
            val b = Bundle()
            params.keySet().forEach { keyOriginal ->
                val key = keyOriginal.replace(" ", "_").lowercase(Locale.ENGLISH)
                // String, Int, Long and Boolean values keep their type. Anything else is stored as
                // its toString, so a Double 1.5 becomes "1.5", and a null value is put as a null
                // string.
                when (val value = params.get(keyOriginal)) {
                    is String -> b.putString(key, value)
                    is Int -> b.putInt(key, value)
                    is Long -> b.putLong(key, value)
                    is Boolean -> b.putBoolean(key, value)
                    else -> b.putString(key, value?.toString())
                }
            }
            b
        }

        analytics.logEvent(eventName, bundle)
        Logger2.log("TrackEvent (Firebase): " + eventName + " with " + bundle?.toString())


    }


    /**
     * The Firebase instance is fetched once here, and both consent handling and event sending
     * reuse it.
     */
    init {
        analytics = FirebaseAnalytics.getInstance(app)
    }
}

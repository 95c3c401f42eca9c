// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): the served SDK
// needs the project's google-services values (app id, API key), which this build has not; without
// them there is no default FirebaseApp, through which the app reaches it. Events, user properties
// and consent go nowhere.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    fun logEvent(name: String, params: Bundle?) {}
    fun setUserProperty(name: String, value: String?) {}
    fun setUserId(id: String?) {}
    fun setAnalyticsCollectionEnabled(enabled: Boolean) {}
    fun setConsent(consent: Map<ConsentType, ConsentStatus>) {}

    enum class ConsentType { ANALYTICS_STORAGE, AD_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }
    enum class ConsentStatus { GRANTED, DENIED }

    companion object {
        private val instance = FirebaseAnalytics()
        @JvmStatic fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}

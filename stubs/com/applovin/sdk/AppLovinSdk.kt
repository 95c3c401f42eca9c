// Stand-in for the AppLovin SDK (not available here): initializes at once (on the main looper) and
// has no mediation debugger to show.
package com.applovin.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper

class AppLovinSdk private constructor() {
    fun interface SdkInitializationListener {
        fun onSdkInitialized(configuration: AppLovinSdkConfiguration)
    }

    var userIdentifier: String? = null

    var isInitialized = false
        private set

    fun setMediationProvider(provider: String) {}

    fun initializeSdk(listener: SdkInitializationListener) {
        Handler(Looper.getMainLooper()).post {
            isInitialized = true
            listener.onSdkInitialized(AppLovinSdkConfiguration())
        }
    }

    fun showMediationDebugger() {}

    companion object {
        private val instance = AppLovinSdk()

        @JvmStatic
        fun getInstance(settings: AppLovinSdkSettings, context: Context): AppLovinSdk = instance

        @JvmStatic
        fun getInstance(context: Context): AppLovinSdk = instance
    }
}

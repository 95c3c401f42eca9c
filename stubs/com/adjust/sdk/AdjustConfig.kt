// Stand-in for the Adjust SDK's start-up configuration (com.adjust.sdk.AdjustConfig); it only holds
// the settings the app passes.
package com.adjust.sdk

import android.content.Context

class AdjustConfig(val context: Context, val appToken: String, val environment: String) {
    fun setLogLevel(level: LogLevel) {}
    fun setSendInBackground(enabled: Boolean) {}
    fun setExternalDeviceId(id: String?) {}
    fun setOnAttributionChangedListener(listener: OnAttributionChangedListener?) {}
    fun setOnDeeplinkResponseListener(listener: OnDeeplinkResponseListener?) {}

    companion object {
        const val ENVIRONMENT_SANDBOX = "sandbox"
        const val ENVIRONMENT_PRODUCTION = "production"
    }
}

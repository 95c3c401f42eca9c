// Stand-in for the Adjust attribution SDK (com.adjust.sdk), which is not available here.
// It sends nothing and knows no device id; only the members the app calls are declared.
package com.adjust.sdk

object Adjust {
    @JvmStatic fun onCreate(config: AdjustConfig) {}
    @JvmStatic fun onResume() {}
    @JvmStatic fun onPause() {}
    @JvmStatic fun getAdid(): String? = null
    @JvmStatic fun setOfflineMode(enabled: Boolean) {}
    @JvmStatic fun addSessionCallbackParameter(key: String, value: String?) {}
    @JvmStatic fun trackEvent(event: AdjustEvent) {}
    @JvmStatic fun trackAdRevenue(adRevenue: AdjustAdRevenue) {}
    @JvmStatic fun trackMeasurementConsent(granted: Boolean) {}
    @JvmStatic fun trackThirdPartySharing(sharing: AdjustThirdPartySharing) {}
}

// Stand-in for the Amazon Publisher Services SDK (not available here): registration does nothing.
package com.amazon.device.ads

import android.content.Context

object AdRegistration {
    @JvmStatic fun getInstance(appId: String, context: Context): AdRegistration = this
    @JvmStatic fun setMRAIDSupportedVersions(versions: Array<String>) {}
    @JvmStatic fun setMRAIDPolicy(policy: MRAIDPolicy) {}
    @JvmStatic fun enableLogging(enabled: Boolean) {}
    @JvmStatic fun enableTesting(enabled: Boolean) {}
}

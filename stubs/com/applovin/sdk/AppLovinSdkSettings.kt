// Stand-in for the AppLovin SDK (not available here): SDK settings.
package com.applovin.sdk

import android.content.Context

class AppLovinSdkSettings(context: Context) {
    fun setVerboseLogging(enabled: Boolean) {}
}

// Stand-in for the Usercentrics consent SDK (not available here): the consent banner. There is no
// banner UI here, so showing it answers at once with no response (null).
package com.usercentrics.sdk

import android.content.Context

class UsercentricsBanner(context: Context, settings: BannerSettings? = null) {
    fun showFirstLayer(callback: (Any?) -> Unit) {
        callback(null)
    }
}

class BannerSettings(val generalStyleSettings: GeneralStyleSettings? = null)

class GeneralStyleSettings(val disableSystemBackButton: Boolean = false, val windowFullscreen: Boolean = false)

// Stand-in for Play Core's AppUpdateOptions (the Play in-app update service is not here).
package com.google.android.play.core.appupdate

class AppUpdateOptions private constructor(val appUpdateType: Int) {
    companion object {
        @JvmStatic
        fun defaultOptions(appUpdateType: Int) = AppUpdateOptions(appUpdateType)
    }
}

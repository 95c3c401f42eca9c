// Stand-in for Play Core's AppUpdateManagerFactory (the Play in-app update service is not here).
package com.google.android.play.core.appupdate

import android.content.Context

object AppUpdateManagerFactory {
    @JvmStatic
    fun create(context: Context) = AppUpdateManager()
}

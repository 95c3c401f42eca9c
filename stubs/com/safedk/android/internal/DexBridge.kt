// Stand-in for SafeDK's DexBridge (the ad-SDK monitor is not here). App.onCreate calls its hook
// before anything else; the stand-in does nothing.
package com.safedk.android.internal

import android.app.Application

object DexBridge {
    @JvmStatic
    fun appClassOnCreateBefore(application: Application) = Unit
}

// Stand-in for Play Core's AppUpdateType constants (the Play in-app update service is not here).
package com.google.android.play.core.install.model

object AppUpdateType {
    const val FLEXIBLE = 0
    const val IMMEDIATE = 1
}

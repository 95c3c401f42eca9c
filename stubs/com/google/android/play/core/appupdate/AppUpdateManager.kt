// Stand-in for Play Core's AppUpdateManager (the Play in-app update service is not here): it
// reports no update available, so no update flow ever starts and no install state is sent.
package com.google.android.play.core.appupdate

import android.app.Activity
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.tasks.Task

class AppUpdateManager {
    val appUpdateInfo: Task<AppUpdateInfo>
        get() = Task(AppUpdateInfo())

    fun completeUpdate() = Unit

    fun registerListener(listener: (InstallState) -> Unit) = Unit

    fun unregisterListener(listener: (InstallState) -> Unit) = Unit

    fun startUpdateFlowForResult(info: AppUpdateInfo, appUpdateType: Int, activity: Activity, requestCode: Int): Boolean = false
}

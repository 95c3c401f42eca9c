// Stand-in for Play Core's AppUpdateInfo (the Play in-app update service is not here): no update
// is ever available and nothing is being installed.
package com.google.android.play.core.appupdate

import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

class AppUpdateInfo {
    fun updateAvailability(): Int = UpdateAvailability.UPDATE_NOT_AVAILABLE

    fun installStatus(): Int = InstallStatus.UNKNOWN

    fun isUpdateTypeAllowed(options: AppUpdateOptions): Boolean = false
}

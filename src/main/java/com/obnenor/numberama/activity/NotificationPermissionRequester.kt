/*
 * On Android 13 (TIRAMISU) and later, asks for the notification runtime permission before
 * continuing startup. On older versions, which have no such permission, startup continues at once.
 */
package com.obnenor.numberama.activity

import android.os.Build
import permissions.PermissionSet

class NotificationPermissionRequester(private val router: LaunchRouter) : Function0<Unit> {
    override fun invoke() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            router.permissionManager.request(
                PermissionSet.Notifications
            ).checkPermission { router.startAfterConsentCheck() }
        } else {
            router.startAfterConsentCheck()
        }
    }
}

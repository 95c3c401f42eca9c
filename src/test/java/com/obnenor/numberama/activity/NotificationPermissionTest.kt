package com.obnenor.numberama.activity

import android.Manifest
import android.content.pm.PackageManager
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.menu.MenuFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// On Android 13+ the start asks for the notification permission after the privacy terms, waits for
// the answer, and goes on to the menu even when the player refuses.
@RunWith(RobolectricTestRunner::class)
class NotificationPermissionTest {
    @Test
    fun `the start asks for notifications and reaches the menu after a refusal`() {
        val activity = StartedApp.start(allowNotifications = false)
        val asked = shadowOf(activity).lastRequestedPermission
        assertTrue(asked?.requestedPermissions.orEmpty().contains(Manifest.permission.POST_NOTIFICATIONS))
        assertFalse(activity.top is MenuFragment)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        StartedApp.idle(10)
        assertTrue(activity.top.toString(), activity.top is MenuFragment)
    }

    @Test
    fun `a player who refused once is asked again and reaches the menu`() {
        // After one refusal Android offers a rationale, and the system dialog can still be shown.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        val activity = StartedApp.start(allowNotifications = false)
        val asked = shadowOf(activity).lastRequestedPermission
        assertTrue(asked?.requestedPermissions.orEmpty().contains(Manifest.permission.POST_NOTIFICATIONS))
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        StartedApp.idle(10)
        assertTrue(activity.top.toString(), activity.top is MenuFragment)
    }
}

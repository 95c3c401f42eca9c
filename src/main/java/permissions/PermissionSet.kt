package permissions

import android.Manifest

/**
 * A group of runtime permissions PermissionManager requests together.
 */
enum class PermissionSet(vararg val permissions: String) {
    Notifications(Manifest.permission.POST_NOTIFICATIONS)
}

/*
 * Reports a sub user as present when the stored sub_user preference is non-empty.
 */
package app.sync

import preferences.AppPreferences
import javax.inject.Inject

class SubUserPreferences @Inject constructor(val preferences: AppPreferences) {
    fun hasSubUser(): Boolean {
        return preferences.entry("sub_user").get().isNotEmpty()
    }
}

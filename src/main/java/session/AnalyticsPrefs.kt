/*
 * Stores analytics session values in their own PrefsStorage file; preferences and storage() only
 * expose that file and this object.
 */
package session

import android.content.Context
import androidx.core.content.edit
import prefs.PrefsStorage

/** The analytics session's stored id and open/last times. */
internal class AnalyticsPrefs(context: Context) : PrefsStorage(context, "analytics.prefs") {
    val preferences get() = sharedPreferences

    fun storage(): AnalyticsPrefs = this

    fun updateLastSessionTime(timeMillis: Long) {
        // The edit extension applies rather than commits by default, so the write finishes in the
        // background.
        sharedPreferences.edit { putLong("session_last_time", timeMillis) }
    }
}

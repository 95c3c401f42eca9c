/*
 * Exposes application facts backed by shared preferences: version, first launch date and seconds,
 * and the launch activity's orientation. Construction stores the first version and first launch
 * time once. The getters then read the stored launch time, falling back to the current time while
 * it is still zero.
 */
package com.talvotix.sdk.model.config

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import androidx.core.content.edit
import com.talvotix.sdk.core.GeneralStorage
import talvotix.internal.AppUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class Application(
    private val context: Context,
    private val storage: GeneralStorage,
    val name: String,
) {
    /**
     * Lazy, so the formatter is built only on the first read of firstLaunchDate.
     */
    private val dateFormatter by lazy {
        SimpleDateFormat("yyyy-MM-dd", Locale.US)
    }

    val version = AppUtils.getAppVersionName(context)
    val firstLaunchDate: String
        get() = dateFormatter.format(
            if (storage.preferences.getLong("first_launch", 0L) == 0L) System.currentTimeMillis() else storage.preferences.getLong(
                "first_launch", 0L)
        )
    /**
     * Stored milliseconds are divided by 1000 with integer truncation, e.g. 1500 ms gives 1
     * second.
     */
    val firstLaunchInSeconds: Long
        get() = (if (storage.preferences.getLong("first_launch", 0L) == 0L) System.currentTimeMillis() else storage.preferences.getLong("first_launch", 0L)) / 1000
    val supportedOrientation: Orientation
        get() {
            val packageManager = context.packageManager
            val packageName = context.packageName
            val mainIntent: Intent? = packageManager.getLaunchIntentForPackage(packageName)
            // Resolves the launcher intent to activities; with no launch intent the list is empty,
            // and only the first entry's orientation is used.
            val mainActivitiesInfo = mainIntent
                ?.let { intent -> packageManager.queryIntentActivities(intent, 0).map { it.activityInfo } }
                ?: emptyList()
            val mainActivityOrientation =
                mainActivitiesInfo.map { it.screenOrientation }.firstOrNull()

            // Portrait variants map to PORTRAIT and landscape variants to LANDSCAPE, any other
            // declared orientation to BOTH, and no launch activity to UNKNOWN.
            return mainActivityOrientation?.let { orientation ->
                when (orientation) {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT -> Orientation.PORTRAIT
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE -> Orientation.LANDSCAPE
                    else -> Orientation.BOTH
                }
            } ?: Orientation.UNKNOWN
        }

    init {
        // A missing key reads as empty, so the version is written only on first construction.
        val lastStoredVersion = storage.preferences.getString("first_version", "")!!

        if (lastStoredVersion.isEmpty()) {
            storage.preferences.edit {
                putString("first_version", version)
            }
        }

        if (storage.preferences.getLong("first_launch", 0L) == 0L) {
            storage.preferences.edit {
                putLong("first_launch", Calendar.getInstance().timeInMillis)
            }
        }
    }
}

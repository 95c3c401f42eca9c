/*
 * Describes the host app: its version, its orientation support and when it was first installed and
 * launched. Construction runs init, which stores the first installed version and first launch time
 * once, while they are still empty or zero; the getters read them back and otherwise fall back to
 * the current version or clock.
 */
package com.obnenor.gandalf.model.config

import android.content.Context
import android.content.pm.ActivityInfo
import storage.Storage
import talvotix.internal.AppUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal class Application(
    private val context: Context,
    private val storage: Storage,
    val name: String
) {

    /**
     * Built on first use by firstLaunchDate; it formats in the device's default time zone.
     */
    private val dateFormatter: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd", Locale.US)
    }

    val version: String = AppUtils.getVersionName(context)

    val supportedOrientation: Orientation
        get() {
            // Only the first activity's declared orientation counts. No activities gives UNKNOWN,
            // and any value outside the portrait and landscape groups, such as unspecified or
            // sensor, maps to BOTH.
            val activitiesOrientation = AppUtils
                .getActivityInfos(context.packageManager, context.packageName)
                .map { it.screenOrientation }
                .firstOrNull()
            return when (activitiesOrientation) {
                null -> Orientation.UNKNOWN
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT,
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT -> Orientation.PORTRAIT
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE,
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> Orientation.LANDSCAPE
                else -> Orientation.BOTH
            }
        }

    val firstInstalledVersion: String
        get() = storage.firstInstalledVersion.ifEmpty { version }

    val firstLaunchDate: String
        get() {
            val installTime =
                if (storage.firstLaunchDate != 0L) storage.firstLaunchDate else System.currentTimeMillis()
            return dateFormatter.format(installTime)
        }
    /**
     * This reads the same stored millisecond value as firstLaunchDate, cut to whole seconds; for
     * example, 1700000000999 ms gives 1700000000.
     */
    val firstLaunchInSeconds: Long
        get() =
            when (storage.firstLaunchDate != 0L) {
                true -> storage.firstLaunchDate
                else -> System.currentTimeMillis()
            } / 1000

    init {
        if (storage.firstInstalledVersion.isEmpty()) {
            storage.firstInstalledVersion = version
        }
        if (storage.firstLaunchDate == 0L) {
            storage.firstLaunchDate = Calendar.getInstance().timeInMillis
        }
    }
}

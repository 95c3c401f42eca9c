/*
 * Provides Context and AssetManager extension helpers for the current time, screen density, app
 * version, package presence and asset text. AppUtils forwards each call to its extension for
 * callers that use object-style calls. Failed package lookups become false and failed asset reads
 * become null, and both are logged only when TalvotixLog.isEnabled.
 */
package talvotix.internal

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.util.Log
import sdk.data.TalvotixLog

internal fun currentTimeSeconds(): Double {
    // Dividing by 1000.0 keeps milliseconds as a fraction: 1,500 ms gives 1.5.
    return System.currentTimeMillis() / 1000.0
}

internal val Context.screenDensityDpi: Int
    get() = resources.displayMetrics.densityDpi

internal val Context.appVersionName: String
    get() = packageManager.getPackageInfo(packageName, 0).versionName ?: ""

/**
 * A missing package returns false silently; other failures also return false and are logged only
 * when TalvotixLog is enabled.
 */
internal fun Context.isPackageInstalled(bundleId: String): Boolean {
    try {
        packageManager.getPackageInfo(bundleId, PackageManager.GET_ACTIVITIES)
        return true
    } catch (_: PackageManager.NameNotFoundException) {
    } catch (e: Exception) {
        if (TalvotixLog.isEnabled) {
            Log.e("[Talvotix]", "Can't fetch package info for bundle=$bundleId", e)
        }
    }
    return false
}

internal fun AssetManager.readAssetText(fileName: String): String? {
    return try {
        // use closes the reader, and with it the asset stream, even if readText throws.
        open(fileName).bufferedReader().use { it.readText() }
    } catch (e: Exception) {
        if (TalvotixLog.isEnabled) {
            Log.e("[Talvotix]", "Can't load data from file: $fileName", e)
        }
        null
    }
}

internal object AppUtils {
    fun currentTimeSeconds(): Double = talvotix.internal.currentTimeSeconds()
    fun getAppVersionName(context: Context): String = context.appVersionName
    /**
     * Gives the same result as getAppVersionName.
     */
    fun getVersionName(context: Context): String = context.appVersionName
    fun getScreenDensityDpi(context: Context): Int = context.screenDensityDpi
    fun isPackageInstalled(context: Context, bundleId: String): Boolean = context.isPackageInstalled(bundleId)
    fun readAssetText(assets: AssetManager, fileName: String): String? = assets.readAssetText(fileName)
}

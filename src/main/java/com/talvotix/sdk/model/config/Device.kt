/*
 * Describes the device as a name joining tablet or phone with a density bucket, plus the platform
 * API level as a string.
 */
package com.talvotix.sdk.model.config

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import com.talvotix.sdk.R
import talvotix.internal.AppUtils
import java.util.Locale

class Device(private val context: Context) {

    private val density: String
        get() {
            // Checks thresholds from highest down, so the first one met wins; e.g. 400 dpi is
            // below XXXHIGH (640) but at least XXHIGH (480), giving xxhdpi.
            return if (AppUtils.getScreenDensityDpi(context) >= DisplayMetrics.DENSITY_XXXHIGH) {
                "xxxhdpi"
            } else if (AppUtils.getScreenDensityDpi(context) >= DisplayMetrics.DENSITY_XXHIGH) {
                "xxhdpi"
            } else if (AppUtils.getScreenDensityDpi(context) >= DisplayMetrics.DENSITY_XHIGH) {
                "xhdpi"
            } else if (AppUtils.getScreenDensityDpi(context) >= DisplayMetrics.DENSITY_HIGH) {
                "hdpi"
            } else if (AppUtils.getScreenDensityDpi(context) >= DisplayMetrics.DENSITY_MEDIUM) {
                "mdpi"
            } else {
                "ldpi"
            }
        }

    private val type: String
        get() {
            return if (context.resources.getBoolean(R.bool.isTablet)) "tablet" else "phone"
        }

    private val ratio: String
        get() {
            // Height over width to three decimals, e.g. 2400 by 1080 pixels gives 2.222.
            val displayMetrics = context.resources.displayMetrics
            return String.format(
                Locale.US,
                "%.3f",
                displayMetrics.heightPixels.toFloat() / displayMetrics.widthPixels.toFloat()
            )
        }

    /**
     * E.g. tablet-xhdpi.
     */
    val name: String
        get() = "$type-$density"

    val version: String
        get() = "" + Build.VERSION.SDK_INT
}

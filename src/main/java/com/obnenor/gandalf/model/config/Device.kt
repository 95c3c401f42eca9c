/*
 * Builds a device descriptor from the display and the OS. `name` joins a phone-or-tablet type with
 * a density bucket, and `version` is the SDK level as text. Each property is recomputed from the
 * context on every read.
 */
package com.obnenor.gandalf.model.config

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import utils.DisplayUtils
import java.util.Locale

class Device(
    private val context: Context
) {

    private val type: String
        get() = if (DisplayUtils.isTablet(context)) "tablet" else "phone"

    private val density: String
        get() = when {
            // Thresholds are checked from highest to lowest, so the first match wins. For example,
            // 420 dpi is below 480 but at least 320, giving "xhdpi".
            DisplayUtils.getScreenDpi(context) >= DisplayMetrics.DENSITY_XXXHIGH -> "xxxhdpi"
            DisplayUtils.getScreenDpi(context) >= DisplayMetrics.DENSITY_XXHIGH -> "xxhdpi"
            DisplayUtils.getScreenDpi(context) >= DisplayMetrics.DENSITY_XHIGH -> "xhdpi"
            DisplayUtils.getScreenDpi(context) >= DisplayMetrics.DENSITY_HIGH -> "hdpi"
            DisplayUtils.getScreenDpi(context) >= DisplayMetrics.DENSITY_MEDIUM -> "mdpi"
            else -> "ldpi"
        }

    val name: String
        get() = "$type-$density"

    val version: String
        get() = Build.VERSION.SDK_INT.toString()

    private val ratio: String
        get() {
            val displayMetrics = context.resources.displayMetrics
            // For example, 2340 / 1080 = 2.1666, formatted as "2.167". `Locale.US` keeps the
            // decimal separator a dot.
            val ratio = displayMetrics.heightPixels.toFloat() / displayMetrics.widthPixels
            return String.format(Locale.US, "%.3f", ratio)
        }
}

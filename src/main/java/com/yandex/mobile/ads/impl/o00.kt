/*
 * Classifies the device as TV, TABLET or PHONE from its screen size and UI mode. It estimates the
 * physical diagonal in inches, checks one of two TV conditions depending on ja_2.a(13), and
 * otherwise falls back to size thresholds.
 */
package com.yandex.mobile.ads.impl

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import kotlin.math.sqrt

class o00(
    safePackageManager: er1
) {

    private val a: er1 = safePackageManager

    private val b = nr1()

    constructor() : this(er1())

    fun a(context: Context): n00 {
        val displayMetrics = ba0.a(context, "context")
        val point = b.a(context)
        val width = point.x
        val height = point.y
        val density = displayMetrics.density
        val dpWidth = width.toFloat() / density
        val dpHeight = height.toFloat() / density
        val screenSizeDp = Bf.n_2.c(dpWidth, dpHeight)

        // The diagonal uses the density bucket times 160 rather than the panel's real dpi, so it
        // is an estimate. For example, 1080x1920 px at density 2.0 gives 3.375 by 6.0 inches and a
        // diagonal of about 6.88, just under the 7-inch tablet threshold.
        val dpi = density * DisplayMetrics.DENSITY_DEFAULT
        val screenWidth = width / dpi
        val screenHeight = height / dpi
        val physicalScreenDiagonal = sqrt((screenHeight * screenHeight + screenWidth * screenWidth).toDouble())
        if (ja_2.a(13)) {
            val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
            if (uiModeManager != null && uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
                return n00.TV
            }
        } else if (physicalScreenDiagonal >= 15.0) {
            val hasTouchscreen = try {
                context.packageManager.hasSystemFeature("android.hardware.touchscreen")
            } catch (e: Throwable) {
                jo0.c()
                false
            }
            // Large screens without a touchscreen are treated as TVs
            if (!hasTouchscreen) {
                return n00.TV
            }
        }
        return if (physicalScreenDiagonal >= 7.0 || screenSizeDp >= 600.0f) n00.TABLET else n00.PHONE
    }
}

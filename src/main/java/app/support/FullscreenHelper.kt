/*
 * Puts a window into sticky immersive full-screen mode and keeps it there. enableImmersiveMode
 * lets the window lay out past the screen limits, hides the status and navigation bars, and
 * installs a FullscreenListener that calls restoreImmersiveMode whenever the system drops the
 * sticky flag. Any exception in either method is logged through Logger2 rather than thrown.
 */
package app.support

import android.view.View
import android.view.Window
import android.view.WindowManager
import logging.Logger2

object FullscreenHelper {
    fun enableImmersiveMode(window: Window) {
        try {
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            // Assignment replaces every system UI flag already on the decor view with exactly this
            // set.
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LOW_PROFILE or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            @Suppress("DEPRECATION")
            window.decorView.setOnSystemUiVisibilityChangeListener(FullscreenListener(window))
        } catch (e: Exception) {
            Logger2.logThrowable(e)
        }
    }

    fun restoreImmersiveMode(window: Window) {
        try {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
        } catch (e: Exception) {
            Logger2.logThrowable(e)
        }
    }
}

/*
 * Shows a Dialog full-screen. On API 28 and above its window may extend into the cutout area. The
 * system bars are hidden and a swipe shows them briefly. The window is unfocusable only while
 * show() runs.
 */
package talvotix.internal

import android.os.Build
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import android.app.Dialog

internal fun enterImmersiveMode(snapshot: Dialog): Unit = with(snapshot) {
    // layoutInDisplayCutoutMode exists only from Android P, hence the version check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        window?.attributes?.apply {
            layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
    }
    // Keep the window unfocusable while hiding the bars so they don't flash on show
    window?.setFlags(
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
    )

    window?.let {
        // Lets the content lay out under the system bar areas instead of being inset by them.
        WindowCompat.setDecorFitsSystemWindows(it, false)
        WindowCompat.getInsetsController(it, it.decorView).apply {
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    show()

    // Restores focus after show so the dialog can receive input.
    window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
}

internal object ImmersiveMode {
    fun enterImmersiveMode(dialog: Dialog) = talvotix.internal.enterImmersiveMode(dialog)
}

package app.util.ui

import android.app.Dialog
import android.os.Build
import android.view.WindowManager
import app.support.FullscreenHelper

/**
 * Exceptions from dismiss are logged, not thrown.
 */
fun Dialog.dismissSafely() {
    try {
        dismiss()
    } catch (error: Exception) {
        lg.a_2.a.c(error)
    }
}

/**
 * Shows the dialog while keeping the window in immersive mode.
 */
fun Dialog.showImmersive() {
    // The window stays non-focusable until immersive mode is applied, then becomes focusable
    // again.
    window?.setFlags(
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
    )

    // Only on API 28 and above.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        window?.attributes?.let { androidx.activity.l.b(it) }
    }

    show()

    window?.apply {
        setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        FullscreenHelper.enableImmersiveMode(this)
    }

    window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
}

/*
 * Dialog helpers: one dismisses without letting an exception escape. The other shows a dialog
 * whose window is not focusable while immersive mode is applied, then clears that flag so the
 * dialog takes input again.
 */
package app.util.ui

import android.app.Dialog
import android.os.Build
import android.view.WindowManager
import app.support.FullscreenHelper
import logging.Logger

fun Dialog.dismissSafely() {
    try {
        dismiss()
    } catch (error: Exception) {
        Logger.error(error)
    }
}

/**
 * Shows the dialog while keeping the window in immersive mode.
 */
fun Dialog.showImmersive() {
    // Set before show, so the window is added without taking focus.
    window?.setFlags(
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
    )

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        window?.attributes?.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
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

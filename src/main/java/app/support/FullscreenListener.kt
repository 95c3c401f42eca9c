package app.support

import android.view.View
import android.view.Window

class FullscreenListener(private val window: Window) : View.OnSystemUiVisibilityChangeListener {
    // Re-applies the immersive flags once sticky immersive mode has been cleared
    override fun onSystemUiVisibilityChange(visibility: Int) {
        // Infix and binds tighter than ==, so this tests only the sticky bit.
        if (visibility and View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY == 0) {
            FullscreenHelper.restoreImmersiveMode(window)
        }
    }
}

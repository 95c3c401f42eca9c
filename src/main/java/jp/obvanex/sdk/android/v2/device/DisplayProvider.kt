/*
 * Fills DisplayMetrics from the default display through the window manager and packs width, height
 * and density into a Display. Initializers run top to bottom, so the metrics are filled before the
 * orientation block reads them, and both dimensions are set before display is built.
 */
package jp.obvanex.sdk.android.v2.device

import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.WindowManager
import jp.obvanex.sdk.android.v2.ContextWrapper

class DisplayProvider(contextWrapper: ContextWrapper) {
    private val context = contextWrapper.context
    private val dm = DisplayMetrics()
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    init {
        windowManager.defaultDisplay.getMetrics(dm)
    }

    val displayWidth: Int
    val displayHeight: Int

    init {
        val conf = context.resources.configuration
        // Both branches assign the same pixel values, so orientation does not change the result.
        if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.displayHeight = dm.heightPixels
            this.displayWidth = dm.widthPixels
        } else {
            this.displayWidth = dm.widthPixels
            this.displayHeight = dm.heightPixels
        }
    }
    /**
     * Declared after the init blocks so both dimensions are already assigned when it is built.
     */
    val display = Display(displayWidth, displayHeight, dm.density)
}

/*
 * Reports the top safe inset of the display cutout to a callback, or 0 when there is no cutout,
 * and returns the insets unchanged so other handling still sees them.
 */
package talvotix.internal

import android.view.View
import android.view.WindowInsets

internal class DisplayCutoutInsetsListener(
    private val callback: (Int) -> Unit
) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsets
    ): WindowInsets {
        val cutoutInset = insets.displayCutout?.safeInsetTop ?: 0
        callback(cutoutInset)
        return insets
    }
}

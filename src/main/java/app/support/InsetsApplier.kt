/*
 * Adapts a lambda to OnApplyWindowInsetsListener, handing it the view, the insets and the same
 * initial padding and margin Rects on every dispatch; the block's result is returned as is.
 */
package app.support

import android.graphics.Rect
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class InsetsApplier(
    private val block: (View, WindowInsetsCompat, initialPadding: Rect, initialMargin: Rect) -> WindowInsetsCompat,
    private val initialPadding: Rect,
    private val initialMargin: Rect
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return block.invoke(v, insets, initialPadding, initialMargin)
    }
}

/*
 * Installs an insets listener that passes the view's top margin plus 90% of the display cutout's
 * safe top inset to action. Padding and margins are read once, at call time. Insets are then
 * requested right away if the view is attached, or on its first attach through
 * AttachInsetsRequester.
 */
package app.support

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.math.roundToInt

fun View.applyCutoutInsets(action: (view: View, cutoutInset: Int) -> Unit) {
    // Reports the top margin plus 90% of the display cutout's top inset.
    val applier = { target: View, insets: WindowInsetsCompat, _: Rect, margin: Rect ->
        val cutoutTop = insets.displayCutout?.let { (it.safeInsetTop * 0.9f).roundToInt() } ?: 0
        action(target, margin.top + cutoutTop)
        insets
    }

    val view = this

    val padding = Rect(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)

    // Layout params without margins give an empty Rect, so only the cutout counts. With a top
    // margin of 16 and a safeInsetTop of 100, action gets 16 + 90 = 106.
    val margins = when (val params = view.layoutParams as? ViewGroup.MarginLayoutParams) {
        null -> Rect()
        else -> Rect(params.marginStart, params.topMargin, params.rightMargin, params.bottomMargin)
    }

    val listener = InsetsApplier(applier, padding, margins)

    ViewCompat.setOnApplyWindowInsetsListener(view, listener)

    // A detached view cannot receive insets yet, so the request waits for attach.
    if (view.isAttachedToWindow) {
        view.requestApplyInsets()
    } else {
        view.addOnAttachStateChangeListener(AttachInsetsRequester())
    }
}

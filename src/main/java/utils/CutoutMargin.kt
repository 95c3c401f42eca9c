package utils

import android.view.View
import common.applyTopInset

/**
 * Hands the top margin that keeps content clear of the display cutout (the activity's top inset)
 * to [onMargin].
 */
fun View.getMarginTopToHandleCutout(onMargin: (Int) -> Unit) {
    applyTopInset { _, inset -> onMargin(inset) }
}

package com.obnenor.numberama.shop

import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams

/**
 * Lets the frame end at the middle of its button, so the button sits half over the frame's bottom
 * edge: once the button is laid out, this view's bottom margin becomes half the button's height.
 */
fun View.alignButton(button: View) {
    button.doOnLayout {
        updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = it.height / 2 }
    }
}

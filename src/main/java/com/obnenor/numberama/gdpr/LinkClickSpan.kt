/*
 * A clickable span that runs the given lambda on tap and draws its text in one fixed color with no
 * underline.
 */
package com.obnenor.numberama.gdpr

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

open class LinkClickSpan(private val color: Int, private val action: () -> Unit) : ClickableSpan() {

    override fun onClick(widget: View) {
        action()
    }

    override fun updateDrawState(ds: TextPaint) {
        // super sets the default link color and underline first, and the lines after it override
        // both, so this call must come first.
        super.updateDrawState(ds)
        ds.color = color
        ds.linkColor = color
        ds.isUnderlineText = false
    }
}

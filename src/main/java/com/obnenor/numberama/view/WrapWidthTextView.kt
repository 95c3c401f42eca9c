/*
 * A TextView that narrows its measured width to its widest line once the text wraps onto two or
 * more lines, removing the spare width a wrapped layout leaves beside its lines.
 */
package com.obnenor.numberama.view

import android.content.Context
import android.text.Layout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil

class WrapWidthTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private fun Layout.getMaxLineWidth(): Float =
        (0 until lineCount).map(this::getLineWidth).maxOrNull() ?: 0.0f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Shrink the measured width to the widest line of a multi-line text
        if ((layout != null) && (layout.lineCount >= 2)) {
            val w = ceil(layout.getMaxLineWidth()).toInt()
            // The widest line is rounded up before taking the slack; a layout of 300 with a widest
            // line of 250.3 gives 251, so 49 is cut.
            val wDelta = layout.width - w
            setMeasuredDimension(measuredWidth - wDelta, measuredHeight)
        }
    }
}

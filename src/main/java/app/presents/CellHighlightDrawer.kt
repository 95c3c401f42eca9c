/*
 * Paints a translucent white fill over one cell, optionally outlined in light purple, with the
 * alpha of both paints following the caller's animation progress.
 */
package app.presents

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.obnenor.numberama.R
import kotlin.math.roundToInt
import app.util.ui.dpToPxInt

@StabilityInferred(parameters = 0)
class CellHighlightDrawer(context: Context) {

    val fillPaint: Paint =
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.white)
            // 76 is only the starting alpha out of 255; drawHighlight overwrites it on every call.
            alpha = 76
            style = Paint.Style.FILL
        }

    val strokePaint: Paint =
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.light_purple)
            strokeWidth = dpToPxInt(1).toFloat()
            style = Paint.Style.STROKE
        }

    val inset = dpToPxInt(0)

    fun drawHighlight(
        canvas: Canvas,
        animProgressAlpha: Int,
        withStroke: Boolean,
        cellRowStartF: Float,
        cellColStartF: Float,
        cellSize: Float,
        itemSize: Float
    ) {
        // The fill reaches 40 percent of the progress alpha: progress 255 gives 102, and progress
        // 100 gives 40.
        val alpha = (animProgressAlpha * 0.4f).roundToInt()
        this.fillPaint.alpha = alpha

        val left = cellRowStartF + inset
        val top = cellColStartF + inset
        val right = cellRowStartF + cellSize - inset
        val bottom = cellColStartF + itemSize - inset
        canvas.drawRect(left, top, right, bottom, this.fillPaint)
        if (withStroke) {
            // The stroke uses the same reduced alpha as the fill rather than the full progress
            // value, and it is drawn after the fill so it sits on top.
            this.strokePaint.alpha = alpha
            canvas.drawRect(left, top, right, bottom, this.strokePaint)
        }
    }
}

/*
 * Draws a hint marker on a cell: a dark translucent fill over the cell, then a circle icon bitmap
 * scaled to 1.7 times the cell and centred on it, both faded by the animation progress. The scaled
 * bitmap is kept between calls in hintRectBitmap.
 */
package app.presents

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import androidx.compose.runtime.internal.StabilityInferred
import com.obnenor.numberama.R
import kotlin.math.roundToInt
import app.util.ui.dpToPxInt
import app.util.ui.getColorCompat

@StabilityInferred(parameters = 0)
class HintRectDrawer(val context: Context) {

    val fillPaint: Paint =
        Paint().apply {
            color = context.getColorCompat(R.color.black_90)
            // 229.5 rounds to 230; drawHint replaces this alpha on every call.
            alpha = 229.5.roundToInt()
            style = Paint.Style.FILL
        }

    val hintPaint: Paint = Paint()
    val inset = dpToPxInt(0)
    /**
     * Set on the first drawHint call; reading it before then throws.
     */
    lateinit var hintRectBitmap: Bitmap

    fun drawHint(
        canvas: Canvas,
        animProgressAlpha: Int,
        cellRowStartF: Float,
        cellColStartF: Float,
        cellSize: Float,
        itemSize: Float
    ) {
        val fillAlpha = (animProgressAlpha * 0.4f).roundToInt()
        this.fillPaint.alpha = fillAlpha

        canvas.drawRect(
            cellRowStartF + inset,
            cellColStartF + inset,
            cellRowStartF + cellSize - inset,
            cellColStartF + itemSize - inset,
            this.fillPaint
        )
        val rectWidth = cellSize
        val rectHeight = itemSize
        // The bitmap is 1.7 times the cell in each direction: a 100 by 80 cell gives a 170 by 136
        // bitmap.
        val bitmapWidth = (rectWidth * 1.7f).roundToInt()
        val bitmapHeight = (1.7f * rectHeight).roundToInt()
        // The scaled bitmap is only rebuilt when the requested size changes
        if (!this::hintRectBitmap.isInitialized ||
            this.hintRectBitmap.width != bitmapWidth ||
            this.hintRectBitmap.height != bitmapHeight
        ) {
            this.hintRectBitmap =
                Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(this.context.resources, R.drawable.game_icon_circle),
                    bitmapWidth,
                    bitmapHeight,
                    true
                )
        }

        this.hintPaint.alpha = animProgressAlpha
        // The offset is half the overhang plus one more pixel: with a 100-wide cell and a 170-wide
        // bitmap, left is cellRowStartF minus 36.
        val left = cellRowStartF - (this.hintRectBitmap.width - rectWidth) / 2 - 1
        val top = cellColStartF - (this.hintRectBitmap.height - rectHeight) / 2 - 1
        canvas.drawBitmap(this.hintRectBitmap, left, top, this.hintPaint)
    }
}

/*
 * ImageView base that draws a bitmap faded vertically toward transparent. onDraw paints
 * bitmapToDraw into the view's drawing rect, then fills that rect with a black gradient in
 * DST_ATOP mode, so the gradient's alpha decides how much bitmap remains. onSizeChanged rebuilds
 * the gradient whenever the height changes; subclasses set its direction with isGradientReversed
 * and may supply another bitmap.
 */
package com.obnenor.numberama.game.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

abstract class TransparentGradientView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    private val transparentColor = Color.argb(0, 0, 0, 0)
    private val dimColor = Color.argb(220, 0, 0, 0)
    private val opaqueColor = Color.argb(255, 0, 0, 0)

    private var drawingRect = Rect()

    val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Zero-length placeholder until onSizeChanged builds the real gradient.
     */
    private var gradient: LinearGradient =
        LinearGradient(
            0.0f, 0.0f, 0.0f, 0.0f,
            transparentColor, opaqueColor,
            Shader.TileMode.CLAMP
        )

    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)

    abstract val isGradientReversed: Boolean

    open val bitmapToDraw: Bitmap
        get() {
            val bitmapDrawable = drawable as BitmapDrawable
            return bitmapDrawable.bitmap
        }

    init {
        // A hardware layer gives DST_ATOP this view's own pixels to blend against.
        setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }

    override fun onDraw(canvas: Canvas) {
        getDrawingRect(drawingRect)

        canvas?.drawBitmap(bitmapToDraw, null, drawingRect, paint)

        paint.xfermode = xfermode
        paint.shader = gradient

        canvas?.drawRect(drawingRect, paint)

        // Cleared so the next bitmap draw uses the paint without shader or blend mode.
        paint.shader = null
        paint.xfermode = null
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        if (h != oldh) {
            // Not reversed: transparent at the top, alpha 220 at mid-height, opaque at the bottom;
            // reversed swaps the two ends.
            val colorArray =
                if (isGradientReversed) intArrayOf(opaqueColor, dimColor, transparentColor) else intArrayOf(
                    transparentColor,
                    dimColor,
                    opaqueColor
                )
            val positionsArray =
                if (isGradientReversed) floatArrayOf(0.0f, 0.5f, 1.0f) else floatArrayOf(0.0f, 0.5f, 1.0f)
            // Spans from y 0 to the new height, with CLAMP holding the end colors outside that
            // range.
            gradient = LinearGradient(0.0f, 0.0f, 0.0f, h.toFloat(), colorArray, positionsArray, Shader.TileMode.CLAMP)
        }
    }
}

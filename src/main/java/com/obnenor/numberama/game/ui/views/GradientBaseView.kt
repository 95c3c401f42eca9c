/*
 * An abstract ImageView that stretches its bitmap over the whole view and fades it toward the top.
 * onDraw paints the bitmap, then fills the bounds with a vertical gradient under DST_ATOP, so each
 * pixel takes the gradient's alpha. That alpha is zero at the top, 220 of 255 halfway down and
 * fully opaque at the bottom. onSizeChanged rebuilds the gradient to match the view's height.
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
import android.graphics.Xfermode
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
abstract class GradientBaseView : ImageView {
    val paint: Paint
    val transparentColor = Color.argb(0, 0, 0, 0)
    val semiTransparentColor = Color.argb(220, 0, 0, 0)
    val opaqueColor = Color.argb(255, 0, 0, 0)
    val bounds = Rect()
    /**
     * Zero-length until the first height change replaces it.
     */
    var gradient = LinearGradient(
        0f, 0f, 0f, 0f,
        transparentColor,
        opaqueColor,
        Shader.TileMode.CLAMP
    )
        private set
    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        this.paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // Layer type 2 is LAYER_TYPE_HARDWARE. The offscreen layer makes DST_ATOP blend only with
        // this view's own pixels, not with whatever lies behind the view.
        this.setLayerType(2, this.paint)
    }

    /**
     * Subclasses may override this; the default throws unless the drawable is a BitmapDrawable.
     */
    open val bitmapToDraw: Bitmap
        get() = (getDrawable() as BitmapDrawable).bitmap

    /**
     * Never calls super, so ImageView's scale type and matrix play no part, and the null source
     * rectangle stretches the whole bitmap over the drawing rect.
     */
    protected final override fun onDraw(canvas: Canvas) {
        this.getDrawingRect(bounds)
        var bitmapToDraw = bitmapToDraw
        val destRect = bounds
        canvas.drawBitmap(bitmapToDraw, null as Rect?, destRect, this.paint)
        this.paint.setXfermode(this.xfermode)
        this.paint.setShader(gradient)
        canvas.drawRect(destRect, this.paint)
        // Cleared so the next frame's bitmap is drawn with the plain paint again.
        this.paint.setShader(null as Shader?)
        this.paint.setXfermode(null as Xfermode?)
    }

    protected final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (h != oldh) {
            val linearGradient = LinearGradient(
                0f, 0f, 0f, h.toFloat(),
                intArrayOf(this.transparentColor, this.semiTransparentColor, this.opaqueColor),
                floatArrayOf(0f, 0.5f, 1f),
                Shader.TileMode.CLAMP
            )
            this.gradient = linearGradient
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
}

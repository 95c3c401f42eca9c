/*
 * Text view that paints its glyphs with a linear gradient over a dark drop shadow. Colours and
 * endpoints come from XML attributes, with endpoints as fractions of the view size. onLayout
 * rebuilds the shader when bounds change, and onDraw renders the text twice: first the shadow with
 * no shader, then the gradient without the shadow.
 */
package com.obnenor.numberama.activity.campaigns.inapps.juicyoffer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.obnenor.number.puzzle.R

class GradientTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : androidx.appcompat.widget.AppCompatTextView(context, attrs, defStyleAttr) {

    @ColorInt
    private val gradientShadowColor: Int

    @ColorInt
    private var startColor = 0

    @ColorInt
    private var centerColor = 0

    @ColorInt
    private var endColor = 0

    private val startX: Float
    private val startY: Float
    private val endX: Float
    private val endY: Float

    init {
        gradientShadowColor = ContextCompat.getColor(context, R.color.black_shadow_35)
        // Read once. Unset colours fall back to transparent, and unset endpoints fall back to a
        // start of (0,0) and an end of (1,1).
        val typedArray = context.theme.obtainStyledAttributes(attrs, com.obnenor.numberama.R.styleable.GradientTextView, 0, 0)
        try {
            startColor = typedArray.getColor(4, 0)
            centerColor = typedArray.getColor(0, 0)
            endColor = typedArray.getColor(1, 0)
            startX = typedArray.getFloat(5, 0f)
            startY = typedArray.getFloat(6, 0f)
            endX = typedArray.getFloat(2, 1f)
            endY = typedArray.getFloat(3, 1f)
        } finally {
            typedArray.recycle()
        }
    }

    private fun setShader() {
        // A transparent centre colour, which is also the unset default, gives a two-stop gradient.
        // Otherwise the three colours are spaced evenly because positions are null, so the centre
        // sits at 50%.
        val gradient: LinearGradient = if (centerColor == Color.TRANSPARENT) {
            // Fractions scale to pixels: startX 0 and endX 1 on a 200 px wide view span x 0 to
            // 200.
            LinearGradient(
                startX * width,
                startY * height,
                endX * width,
                endY * height,
                startColor,
                endColor,
                Shader.TileMode.CLAMP
            )
        } else {
            LinearGradient(
                startX * width,
                startY * height,
                endX * width,
                endY * height,
                intArrayOf(startColor, centerColor, endColor),
                null,
                Shader.TileMode.CLAMP
            )
        }
        paint.shader = gradient
    }

    override fun onDraw(canvas: Canvas) {
        // Saved because the shadow pass clears the shader.
        val strokeShader = paint.shader
        // First pass draws the shadow without the gradient, second pass draws the gradient text on top
        paint.shader = null
        paint.setShadowLayer(5.0f, 0.0f, 5.0f, gradientShadowColor)
        super.onDraw(canvas)
        paint.clearShadowLayer()
        paint.shader = strokeShader
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The gradient coordinates depend on width and height, so the shader is rebuilt only when
        // bounds change.
        if (changed) setShader()
    }
}

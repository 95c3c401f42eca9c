/*
 * Draws its text twice: first as a shadow pass, then filled with a linear gradient whose colours
 * and end points come from XML attributes. The end points are fractions of the view's size, so
 * onLayout rebuilds the shader whenever the bounds change, and onDraw reuses whatever shader the
 * paint holds.
 */
package com.obnenor.numberama.base.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.obnenor.numberama.R

@Suppress("MemberVisibilityCanBePrivate")
class GradientTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {
    private val gradientShadowColor = ContextCompat.getColor(context, R.color.colorGradientShadow)

    private var startColor: Int = 0
    /**
     * A center colour of 0 counts as unset and selects the two-colour gradient.
     */
    private var centerColor: Int = 0
    private var endColor: Int = 0
    /**
     * The defaults 0,0 to 1,1 run the gradient diagonally from the top-left corner to the
     * bottom-right.
     */
    private val startX: Float
    private val startY: Float
    private val endX: Float
    private val endY: Float

    init {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.GradientTextView, 0, 0)
        try {
            startColor = a.getColor(R.styleable.GradientTextView_gtv_startColor, 0)
            centerColor = a.getColor(R.styleable.GradientTextView_gtv_centerColor, 0)
            endColor = a.getColor(R.styleable.GradientTextView_gtv_endColor, 0)

            startX = a.getFloat(R.styleable.GradientTextView_gtv_startX, 0f)
            startY = a.getFloat(R.styleable.GradientTextView_gtv_startY, 0f)

            endX = a.getFloat(R.styleable.GradientTextView_gtv_endX, 1f)
            endY = a.getFloat(R.styleable.GradientTextView_gtv_endY, 1f)
        } finally {
            a.recycle()
        }
    }


    private fun setShader() {
        // Two-color gradient unless a center color is set
        val shader: Shader? = if (centerColor == 0)
            // The fractions are scaled to pixels here; for example, width 200 and endX 0.5 put the
            // end at x 100.
            LinearGradient(
                width * startX,
                height * startY,
                width * endX,
                height * endY,
                startColor,
                endColor,
                Shader.TileMode.CLAMP
            )
        else {
            // Null positions spread the three colours evenly, with the center colour at the
            // midpoint.
            LinearGradient(
                width * startX,
                height * startY,
                width * endX,
                height * endY,
                intArrayOf(startColor, centerColor, endColor),
                null,
                Shader.TileMode.CLAMP
            )
        }
        paint.shader = shader
    }

    override fun onDraw(canvas: Canvas) {
        // The shadow pass runs with the shader removed. The shader is then restored and the text
        // drawn again without a shadow, so the gradient text sits on top of its own shadow.
        val shader = paint.shader
        paint.shader = null
        paint.setShadowLayer(5f, 0f, 5f, gradientShadowColor)
        super.onDraw(canvas)
        paint.clearShadowLayer()
        paint.shader = shader

        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            setShader()
        }
    }
}

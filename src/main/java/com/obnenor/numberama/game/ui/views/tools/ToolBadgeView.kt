/*
 * Draws a small badge: a nine-patch background, an optional centred text, and a pie-shaped sweep
 * of the border image that shows progress. Setting text triggers a new measurement, since the size
 * depends on the text. Setting progress only triggers a redraw. On every size change both
 * nine-patches are drawn into bitmaps of that size, and the border bitmap becomes the shader of
 * the paint that draws the sweep. The sweep shows partial progress only while the view is disabled
 * or not activated; otherwise it is a full circle.
 */
package com.obnenor.numberama.game.ui.views.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.NinePatchDrawable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import kotlin.math.abs
import kotlin.math.max
import util.clamp
import app.util.ui.dpToPxInt

class ToolBadgeView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    /**
     * The text sets the measured size, so a relayout is requested as well as a redraw.
     */
    var text: String? = null
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    var progress: Float = 0f
        set(value) {
            // Values are clamped to the range 0 to 1. For example, 1.4 is stored as 1 and -0.2 as
            // 0.
            val normalized = clamp(value, 0f, 1f)
            val difference = abs(field - normalized)
            // Changes of 0.001 or less are dropped without a redraw, so moving from 0.5 to 0.5005
            // keeps 0.5.
            if (difference > FLOAT_PRECISION) {
                field = normalized
                invalidate()
            }
        }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // onDraw reads isEnabled to choose the sweep angle, so the badge must be redrawn.
        invalidate()
    }

    private val patchBackground: NinePatchDrawable
    private val patchBorder: NinePatchDrawable

    /**
     * Five dp of horizontal space is added on each side of the text.
     */
    private val padding = dpToPxInt(5)

    private val textBounds = Rect()

    private val textPaint = TextPaint().apply {
        this.isAntiAlias = true
        this.textSize =
            context.resources.getDimension(com.obnenor.numberama.R.dimen.tool_badge_text_size)
        this.typeface = ResourcesCompat.getFont(context, com.obnenor.numberama.R.font.exo_2_bold)
        this.color = Color.WHITE
        this.textAlign = Paint.Align.CENTER
    }

    private val bounds = Rect()

    private val fillPaint = Paint().apply {
        this.style = Paint.Style.FILL
        this.isAntiAlias = true
        this.isDither = true
        this.isFilterBitmap = true
    }

    private val minSize = this.context.resources
        .getDimensionPixelSize(com.obnenor.numberama.R.dimen.tool_badge_min_size)

    /**
     * This decoded bitmap is only used until the first onSizeChanged, which replaces it with a
     * nine-patch drawn at the view's size.
     */
    private var backgroundBitmap =
        BitmapFactory.decodeResource(
            resources,
            com.obnenor.numberama.R.drawable.badge_main_indicator_background
        )

    private var borderBitmap =
        BitmapFactory.decodeResource(
            resources,
            com.obnenor.numberama.R.drawable.badge_main_indicator_border
        )

    init {
        patchBackground = ContextCompat.getDrawable(
            context,
            com.obnenor.numberama.R.drawable.badge_main_indicator_background
        ) as NinePatchDrawable
        patchBorder = ContextCompat.getDrawable(
            context,
            com.obnenor.numberama.R.drawable.badge_main_indicator_border
        ) as NinePatchDrawable
    }

    private fun getViewHeight(): Int {
        var suggestedHeight = 0
        text?.let {
            textPaint.getTextBounds(it, 0, it.length, textBounds)
            suggestedHeight = textBounds.height()
        }
        // The height follows the text's tight bounds, but is never below minSize; with no text it
        // is exactly minSize.
        return max(suggestedHeight, minSize)
    }

    private fun getViewWidth(): Int {
        var suggestedWidth = 0
        text?.let {
            textPaint.getTextBounds(it, 0, it.length, textBounds)
            // For example, text 20 px wide with 10 px of padding per side gives 40 px, unless
            // minSize is larger.
            suggestedWidth = textBounds.width() + padding * 2
        }
        return max(suggestedWidth, minSize)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawBitmap(backgroundBitmap, null, bounds, null)

        // When the badge is disabled or not activated, a progress of 0.25 gives a 90-degree sweep.
        // When it is enabled and activated, the sweep is always a full circle.
        val maxAngle = if (!isEnabled || !isActivated) 360 * progress else 360f

        // The oval extends one view width and height past each edge, so the wedge covers the
        // badge's corners. It starts at the top and sweeps clockwise, filled with the border
        // bitmap through the paint's shader.
        canvas.drawArc(
            (bounds.left - bounds.width()).toFloat(),
            (bounds.top - bounds.height()).toFloat(),
            (bounds.right + bounds.width()).toFloat(),
            (bounds.bottom + bounds.height()).toFloat(),
            -90f,
            maxAngle,
            true,
            fillPaint
        )
        text?.let {
            val x = width / 2f
            // Moves the baseline so the text is centred vertically between its ascent and descent.
            val yPos = height / 2 - (textPaint.descent() + textPaint.ascent()) / 2f
            canvas.drawText(it, x, yPos, textPaint)
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The measure specs are ignored, so the parent's constraints never change the badge size.
        setMeasuredDimension(getViewWidth(), getViewHeight())
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        bounds.set(0, 0, width, height)

        patchBackground.bounds = bounds
        patchBorder.bounds = bounds

        // Each nine-patch is drawn into a bitmap of the new size, so onDraw can blit it without
        // stretching again.
        backgroundBitmap = Bitmap.createBitmap(
            this.width,
            this.height,
            Bitmap.Config.ARGB_8888
        ).also { bitmap ->
            patchBackground.draw(Canvas(bitmap))
        }

        borderBitmap = Bitmap.createBitmap(
            this.width,
            this.height,
            Bitmap.Config.ARGB_8888
        ).also { bitmap ->
            patchBorder.draw(Canvas(bitmap))
        }

        // The shader is set only here, so the sweep is textured only after the first size change.
        fillPaint.shader =
            BitmapShader(borderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    }
}

/**
 * Progress changes at or below this threshold are dropped.
 */
private const val FLOAT_PRECISION = 0.001f

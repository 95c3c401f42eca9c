/*
 * Draws the digits 1 to 9 centred in cell rectangles, either as text in a font loaded from assets
 * or, when high text contrast is detected, as tinted bitmaps from BitmapCache. The highContrast
 * flag is settled once, at construction: a Boolean from the reflective AccessibilityManager call
 * wins, and otherwise a probe bitmap decides. drawNumber keeps per-size caches of digit widths or
 * bitmaps, so a new size costs a re-measure or re-decode. computeOffset turns an animation's move
 * state into a pixel shift whose vertical sign comes from the subclass's isUpward. computeScale
 * turns crossed and emptied state into a size factor.
 */
package app.numbers

import app.presents.HintRectDrawer
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.graphics.Typeface
import android.view.accessibility.AccessibilityManager
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.createBitmap
import app.board.FieldNumber
import diff.AnimatedElementState
import diff.MoveState
import logging.AppLogger
import app.presents.CellHighlightDrawer
import app.util.ui.dpToPxInt
import kotlin.math.min
import kotlin.math.roundToInt

abstract class BaseNumberDrawer(protected val context: Context) {
    /**
     * When false, computeOffset negates the vertical offset, so the same move state shifts the
     * digit the other way.
     */
    abstract val isUpward: Boolean

    /** Draws the background of a clicked (selected) cell under its number. */
    val highlightDrawer = CellHighlightDrawer(context)

    /** Draws the hint frame around a cell of the hinted pair. */
    val hintDrawer = HintRectDrawer(context)

    /**
     * Evaluated once per drawer and never refreshed. If the reflective call fails or returns
     * something other than a Boolean, the pixel probe below decides.
     */
    private val highContrast: Boolean = run {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        val method = try {
            manager.javaClass.getMethod("isHighTextContrastEnabled")
        } catch (e: NoSuchMethodException) {
            AppLogger.warn("High contrast: method not found in AccessibilityManager")
            null
        }
        val res = try {
            method?.invoke(manager)
        } catch (e: Exception) {
            AppLogger.warn("High contrast: method invoked with an exception" + e.message)
            null
        }
        if (res is Boolean) {
            AppLogger.debug("High contrast: method enabled, result = $res")
            return@run res
        }

        // draw a green digit and check whether any of its pixels kept the green color
        val bitmap = createBitmap(5, 5)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.color = Color.GREEN
        paint.textSize = 5f
        canvas.drawText("1", 0f, 5f, paint)
        var res2 = false
        val array = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(array, 0, bitmap.width, 0, 0, bitmap.height, bitmap.width)
        array.forEach {
            if (it == Color.GREEN) {
                res2 = true
                return@forEach
            }
        }
        AppLogger.debug("High contrast: check with bitmap ${!res2}")
        // High contrast is assumed when no pixel stayed pure green, meaning text rendering altered
        // the requested color.
        return@run !res2
    }

    private val typeface = Typeface.createFromAsset(context.assets, "numberzilla_regular.otf")

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = this@BaseNumberDrawer.typeface
    }
    /**
     * Kept apart from textPaint, which gets a scaled size on every call. This lets the cached
     * widths stay measured at the unscaled size.
     */
    private val measurePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = this@BaseNumberDrawer.typeface
    }
    private val bitmapPaint = Paint()
    /**
     * The rounded cell size that widthCache was measured for; the initial 0 forces a measurement
     * on the first text draw.
     */
    private var cachedSize = 0
    private val widthCache = HashMap<Int, Int>()
    private val bitmaps = mutableMapOf<Int, Bitmap>()
    private val bitmapCache = BitmapCache()

    private val imageBounds = RectF()
    /**
     * The full travel distance, in pixels, for Added and Removed moves when progress reaches 1.
     */
    private val maxOffset = dpToPxInt(150)

    fun drawNumber(canvas: Canvas, alpha: Int, number: Int, color: Int, left: Float, top: Float, width: Float, height: Float, scale: Float) {
        // The glyph is sized from the shorter side of the cell. The alpha argument replaces
        // whatever alpha the color carries.
        val size = min(width, height)
        val targetColor = ColorUtils.setAlphaComponent(color, alpha)

        if (highContrast) {
            // The bitmap box is 62% of the cell. For a 100-px cell with scale 0.5, the bitmaps are
            // 62 px, dstSize is 31, and the box starts 34.5 px in from left and top.
            val largeSize = size * 0.62f
            bitmapCache.setCacheLarge(context, largeSize.roundToInt())
            // Numbers outside 1 to 9 have no bitmap, so nothing is drawn.
            val bitmap = bitmapCache.bitmaps[number] ?: return
            // SRC_IN keeps the bitmap's shape and paints its opaque pixels in the target color.
            val filter = PorterDuffColorFilter(targetColor, PorterDuff.Mode.SRC_IN)
            bitmapPaint.colorFilter = filter
            val dstSize = largeSize * scale
            imageBounds.left = left + ((width - dstSize) / 2)
            imageBounds.top = top + ((height - dstSize) / 2)
            imageBounds.right = imageBounds.left + dstSize
            imageBounds.bottom = imageBounds.top + dstSize
            canvas.drawBitmap(bitmap, null, imageBounds, bitmapPaint)
        } else {
            val ascent = -size * 0.85f

            // The font size is 0.85 of the cell's shorter side times scale.
            textPaint.textSize = -ascent * scale

            val targetSize: Int = size.roundToInt()
            // Widths are re-measured only when the rounded size changes, and always at scale 1;
            // the scale is applied below.
            if (targetSize != cachedSize) {
                cachedSize = targetSize
                with(measurePaint) {
                    textSize = -ascent
                    for (index in 1..9) {
                        widthCache[index] = measureText(index.toString()).roundToInt()
                    }
                }
            }
            // A number outside 1 to 9 counts as zero width, so its x lands at the cell centre.
            val measuredSize = widthCache[number] ?: 0
            val bottom = -ascent * 0.75f
            val x = left + ((width - measuredSize * scale) / 2)
            // The glyph height is taken as 0.75 of the unscaled font size. For a 100-px cell at
            // scale 1, bottom is 63.75 and the baseline sits at top + 81.875, centring the glyph
            // vertically.
            val y = top + height - ((height - bottom * scale) / 2)

            textPaint.color = targetColor
            canvas.drawText(number.toString(), x, y, textPaint)
        }
    }

    /**
     * Without a shift the result is (0, 0). A PositionMove starts linesMoved rows away and shrinks
     * to zero as progress reaches 1. For example, 2 lines, a height of 40 and progress 0.25 give
     * 60 px, or -60 px for a downward drawer. Added and Removed grow from 0 to maxOffset with no
     * horizontal part. Only a PositionMove shifts columns, by columnsMoved × width × (1 −
     * progress).
     */
    fun computeOffset(diff: AnimatedElementState, width: Float, height: Float): PointF {
        val isUpwardDrawer = isUpward

        val move = diff.shift ?: return PointF()

        val offset: Float = when (move) {
            is MoveState.PositionMove -> move.linesMoved * height * (1f - move.progress)
            is MoveState.Added -> maxOffset * move.progress
            is MoveState.Removed -> maxOffset * move.progress
        } * if (isUpwardDrawer) 1f else -1f

        val columnOffset = (move as? MoveState.PositionMove)?.columnsMoved ?: 0

        return PointF(columnOffset * width * (1f - move.progress), offset)
    }

    companion object {
        @JvmStatic
        fun computeScale(diff: AnimatedElementState, field: FieldNumber): Float {
            val alpha = diff.alphaCrossed
            val value = if (alpha != null) {
                0.1f + alpha.toFloat() * 0.9f
            } else if (!field.crossed) {
                1.0f
            } else {
                0.1f
            }
            return value * (diff.alphaEmptied ?: 1.0f)
        }
    }
}

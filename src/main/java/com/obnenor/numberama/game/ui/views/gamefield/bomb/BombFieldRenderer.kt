/*
 * Holds the drawing resources and geometry for the bomb overlay on the game field: lazily decoded
 * bomb and arrow bitmaps, paints, colors and reusable rectangles. computeClampedRect turns a
 * source cell rectangle into an on-screen one. It can shift the rectangle by the current offset,
 * scale it when the factor differs from 1, and clamp its edges to field bounds taken from the
 * ElementsHandler. Three animator slots track running animations, and BombFieldEndListener and
 * BombFieldCancelListener reset activeAnimator to null.
 */
package com.obnenor.numberama.game.ui.views.gamefield.bomb

import android.animation.Animator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.view.View
import com.obnenor.numberama.R
import app.ui.gesture.ElementsHandler
import gamestate.FieldType
import util.MathUtils
import app.util.ui.ViewAnimations

class BombFieldRenderer(val elementHandler: ElementsHandler, val view: View, val layoutMode: FieldType) {
    /**
     * Shift added to rectangles by computeClampedRect, but only when needDisposition is true.
     */
    var offsetX = 0f
    var offsetY = 0f

    /**
     * Set back to null by BombFieldEndListener and BombFieldCancelListener.
     */
    var activeAnimator: Animator? = null
    var pendingAnimator: Animator? = null
    var selectionAnimator: Animator? = null

    /**
     * Reusable rectangles that callers can fill in place instead of allocating new ones.
     */
    val tmpRect = RectF()
    val targetRect = RectF()
    val srcRect = RectF()
    val waveRect = RectF()
    var scaleX = 1f
    var scaleY = 1f

    val shadowPaint = Paint().apply { isAntiAlias = true }
    val highlightPaint = Paint().apply { isAntiAlias = true }
    /**
     * Both colors are orange tones; the highlight has alpha 127 out of 255, and the strong color
     * has alpha 230.
     */
    val highlightColor = Color.argb(127, 0xf7, 0x67, 0x05)
    val strongColor = Color.argb(230, 0xf3, 0x5c, 0x05)
    val cornerRadius = ViewAnimations.dpToPx(10f)

    val center = PointF()

    @JvmField
    val bitmapBase = lazy { BitmapFactory.decodeResource(view.resources, R.drawable.ic_bomb_base_mask) }
    @JvmField
    val bitmapSmall = lazy { BitmapFactory.decodeResource(view.resources, R.drawable.bomb_small) }
    @JvmField
    val bitmapMedium = lazy { BitmapFactory.decodeResource(view.resources, R.drawable.bomb_medium) }
    @JvmField
    val bitmapLarge = lazy { BitmapFactory.decodeResource(view.resources, R.drawable.bomb_large) }

    val overlayPaint = Paint().apply { isAntiAlias = true }
    val arrowPaint = Paint().apply { isAntiAlias = true }
    // Tutorial arrows around the bomb area, each pointing at it.
    val topArrow: Bitmap by lazy { BitmapFactory.decodeResource(view.resources, R.drawable.field_tutorial_arrow_down) }
    val bottomArrow: Bitmap by lazy { BitmapFactory.decodeResource(view.resources, R.drawable.field_tutorial_arrow_up) }
    /**
     * Both side arrows are rotations of the down-pointing topArrow, so touching either one also
     * decodes topArrow; a 90 degree turn of a down arrow points it left, which suits the right
     * side.
     */
    val leftArrow: Bitmap by lazy { rotated(topArrow, -90f) }
    val rightArrow: Bitmap by lazy { rotated(topArrow, 90f) }
    var bombSize = BombSize.LARGE

    /**
     * Writes into dest a copy of source; with needDisposition it also offsets and clamps the copy,
     * and it scales whenever scale is not close to 1. Source is left unchanged unless it is the
     * same object as dest.
     */
    fun computeClampedRect(source: RectF, dest: RectF, scale: Float, needDisposition: Boolean) {
        dest.set(source)
        if (needDisposition) dest.offset(offsetX, offsetY)

        // Scaling is skipped when scale is within 0.01 of 1, so a factor such as 1.005 leaves the
        // rectangle as it is.
        if (Math.abs(scale - 1f) > 0.01f) {
            dest.left = dest.centerX() + (dest.left - dest.centerX()) * scale
            dest.top = dest.centerY() + (dest.top - dest.centerY()) * scale
            dest.right = dest.centerX() + (dest.right - dest.centerX()) * scale
            dest.bottom = dest.centerY() + (dest.bottom - dest.centerY()) * scale
        }

        // Bounds apply only to displaced rectangles; without needDisposition the result may extend
        // past the field.
        if (needDisposition) {
            // The horizontal range runs from getLineBottom(0) to getLineBottom of the last column
            // plus one element width.
            val minL = elementHandler.getLineBottom(0)
            val maxL = elementHandler.getLineBottom(elementHandler.columnsNumber - 1) + elementHandler.elementWidthPx
            // In CLASSIC mode the vertical range starts at the first line's top and has no real
            // upper limit (Float.MAX_VALUE). Otherwise it runs from the top of index columnsNumber
            // * maxVisibleLinesNumber - 1 up to the first line's top plus one element height.
            val minT = if (layoutMode == FieldType.CLASSIC) elementHandler.getLineTop(0)
            else elementHandler.getLineTop(elementHandler.columnsNumber * elementHandler.maxVisibleLinesNumber - 1)
            val maxT = if (layoutMode == FieldType.CLASSIC) Float.MAX_VALUE
            else elementHandler.getLineTop(0) + elementHandler.elementHeightPx

            // Each edge is clamped on its own rather than by shifting the whole rectangle, so the
            // rectangle can shrink to fit.
            dest.left = MathUtils.clamp(dest.left, minL.toFloat(), maxL.toFloat())
            dest.right = MathUtils.clamp(dest.right, minL.toFloat(), maxL.toFloat())
            dest.top = MathUtils.clamp(dest.top, minT, maxT)
            dest.bottom = MathUtils.clamp(dest.bottom, minT, maxT)
        }
    }

    /**
     * The first call to each getter decodes its drawable, and later calls return that same Bitmap.
     */
    fun getBitmapSmall() = bitmapSmall.value as Bitmap
    fun getBitmapMedium() = bitmapMedium.value as Bitmap
    fun getBitmapLarge() = bitmapLarge.value as Bitmap
    fun getBitmapBase() = bitmapBase.value as Bitmap

    /**
     * Rotates about the origin with filtering on; createBitmap sizes the result to the rotated
     * bounds, so width and height swap for turns of plus or minus 90 degrees.
     */
    private fun rotated(bitmap: Bitmap, degrees: Float): Bitmap =
        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { setRotate(degrees) }, true)
}

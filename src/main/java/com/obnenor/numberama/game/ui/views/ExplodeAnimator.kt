/*
 * Shows a tinted digit bubble at a point on the game field. showNumberEffect adds a tiny
 * hardware-layered FrameLayout to the field container, then decodes the digit's drawable, scales
 * it to 14 dp and recolors it. After 10 ms it passes the bitmap, the frame and the container to
 * PointsAnimationRunnable, and explode forwards to it unchanged. Each instance has one TextPaint,
 * which holds the typeface from setTypeFace and the tint filter that every call overwrites.
 */
package com.obnenor.numberama.game.ui.views

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Handler
import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import app.util.ui.ViewAnimations
import com.obnenor.numberama.R

@StabilityInferred(parameters = 0)
class ExplodeAnimator {
    val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    fun showNumberEffect(activity: FragmentActivity, fieldContainer: ViewGroup, centerPos: Point, number: Int, color: Int) {
        // A 1x1 frame whose margins below put its top-left corner at centerPos.
        val params = FrameLayout.LayoutParams(1, 1)

        val px = ViewAnimations.dpToPxInt(14)

        params.leftMargin = centerPos.x
        params.topMargin = centerPos.y

        val frameLayout = FrameLayout(activity)
        frameLayout.layoutParams = params
        frameLayout.translationY = 0f
        frameLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null)


        fieldContainer.addView(frameLayout)

        // Any number outside 1 to 9 throws IllegalArgumentException, and by then the frame is
        // already in fieldContainer.
        val resId = when (number) {
            1 -> R.drawable.bubble_number_1
            2 -> R.drawable.bubble_number_2
            3 -> R.drawable.bubble_number_3
            4 -> R.drawable.bubble_number_4
            5 -> R.drawable.bubble_number_5
            6 -> R.drawable.bubble_number_6
            7 -> R.drawable.bubble_number_7
            8 -> R.drawable.bubble_number_8
            9 -> R.drawable.bubble_number_9
            else -> throw IllegalArgumentException("number must be between 1 and 9")
        }



        val bitmap = BitmapFactory.decodeResource(activity.resources, resId)
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, px, px, true)

        // The tinted copy goes into a new bitmap, so the decoded resource is left as it was.
        val coloredBitmap = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(coloredBitmap)
        // SRC_IN keeps each pixel's alpha and replaces its color with color, so the bubble's shape
        // is drawn in one flat tint.
        val colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        paint.colorFilter = colorFilter
        canvas.drawBitmap(scaledBitmap, 0F, 0F, paint)

        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the UI thread.
        Handler().postDelayed(PointsAnimationRunnable(activity, coloredBitmap, frameLayout, fieldContainer), 10)
    }

    /** The name the game and tutorial screens call showNumberEffect by (color is the cell's number color). */
    fun explode(parent: FragmentActivity, fieldView: ViewGroup, fieldElement: Point, drawableIndex: Int, direction: Int) =
        showNumberEffect(parent, fieldView, fieldElement, drawableIndex, direction)

    fun setTypeFace(typeface: Typeface) {
        paint.typeface = typeface
    }
}

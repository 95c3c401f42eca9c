/*
 * Draws two looping Lottie arrows as children of this FrameLayout, one at each end of a segment in
 * pixel coordinates. showArrows drops any earlier pair and places new arrowSize-square views by
 * margins. It then loads tutor_arrow.json asynchronously and starts both arrows once the
 * composition arrives.
 */
package com.obnenor.numberama.tutorial.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.obnenor.numberama.R
import com.airbnb.lottie.LottieCompositionFactory

class TutorialArrowsView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    private val arrowSize = context.resources.getDimensionPixelSize(R.dimen.tutorial_arrow_size)
    private var startArrow: LottieAnimationView? = null
    private var endArrow: LottieAnimationView? = null

    fun clearArrows() {
        startArrow?.apply {
            cancelAnimation()
            removeView(this)
        }
        endArrow?.apply {
            cancelAnimation()
            removeView(this)
        }
    }

    fun showArrows(startPos: Point, endPos: Point, strokeWidth: Int, arrowOffsetX: Int) {
        // leftPoint is the point with the smaller y, not the smaller x; with equal y the stable
        // sort keeps startPos first.
        val sortedPoints = listOf(startPos, endPos).sortedBy { it.y }
        val leftPoint = sortedPoints.first()
        val rightPoint = sortedPoints.last()
        clearArrows()
        val startArrowOffsetX = strokeWidth / 2
        val endArrowOffsetX = strokeWidth / 2 + arrowSize
        // E.g. strokeWidth 10, arrowSize 40, arrowOffsetX 0: leftPoint (100, 200) gives margins
        // (105, 180) and rightPoint (300, 500) gives (255, 480), centring each arrow vertically on
        // its point.
        startArrow = createArrow(leftPoint.x + startArrowOffsetX + arrowOffsetX, leftPoint.y - arrowSize / 2)
        endArrow = createArrow(rightPoint.x - endArrowOffsetX + arrowOffsetX, rightPoint.y - arrowSize / 2)

        // The listener reads the fields when loading finishes, so it starts whichever arrows exist
        // at that moment.
        LottieCompositionFactory.fromAsset(context, "tutor_arrow.json").addListener { composition ->
            startArrow?.let {
                it.setComposition(composition)
                it.playAnimation()
            }
            endArrow?.let {
                it.setComposition(composition)
                it.playAnimation()
            }
        }
    }

    private fun createArrow(marginStart: Int, marginTop: Int): LottieAnimationView {
        return LottieAnimationView(context).apply {
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            // This addView is the FrameLayout's, since a Lottie view is no ViewGroup; the margins
            // are set after the view is attached.
            addView(this, MarginLayoutParams(arrowSize, arrowSize))
            val params = layoutParams as MarginLayoutParams
            params.setMargins(marginStart, marginTop, 0, 0)
            layoutParams = params
            postInvalidate()
        }
    }
}

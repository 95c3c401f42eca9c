/*
 * Positions the tutorial hand just below the view this listener is registered on and pulses its
 * scale. If the hand has no finished layout yet, its width is not reliable. In that case the work
 * is handed to TutorialHandDeferredLayoutListener, registered on the hand, with this view as the
 * anchor.
 */
package com.obnenor.numberama.menu

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import app.util.ui.dpToPx
import app.util.ui.screenRect

class TutorialHandLayoutListener(private val fragment: MenuFragment) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removed first, so one layout pass triggers this at most once.
        view.removeOnLayoutChangeListener(this)
        val hand = fragment.binding.tutorialHandViewImage
        // isLaidOut with no pending layout means the width holds a measured value for the offset
        // below.
        if (hand.isLaidOut && !hand.isLayoutRequested) {
            val viewRect = view.screenRect

            hand.x = viewRect.centerX() - hand.width / 2.5f
            // The hand's top sits 10 dp above the anchor's bottom edge, so it overlaps the anchor.
            hand.y = viewRect.bottom - dpToPx(10f)

            // Pulse the hand: shrink it, then grow it back
            val longScaleAnimator = ObjectAnimator.ofPropertyValuesHolder(
                hand,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.8f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.8f)
            ).apply {
                duration = 300L
                interpolator = DecelerateInterpolator()
            }
            val shortScaleAnimator = ObjectAnimator.ofPropertyValuesHolder(
                hand,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.8f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.8f, 1f)
            ).apply {
                duration = 300L
                interpolator = AccelerateInterpolator()
            }


            AnimatorSet().apply {
                play(longScaleAnimator).before(shortScaleAnimator)
                // The first cycle ends 850 ms after start: a 250 ms delay, then two 300 ms halves.
                startDelay = 250L
                start()
                addListener(RestartingAnimatorListener())
            }
        } else {
            hand.addOnLayoutChangeListener(
                TutorialHandDeferredLayoutListener(
                    fragment,
                    view
                )
            )
        }
    }
}

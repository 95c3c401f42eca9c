/*
 * Places the tutorial hand under an anchor view once the hand itself has been laid out, then
 * pulses it. TutorialHandLayoutListener registers it on the hand when the hand had no valid size
 * yet. So the view passed in is the hand, and its width is now usable.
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

class TutorialHandDeferredLayoutListener(
    private val fragment: MenuFragment,
    private val anchorView: View
) : View.OnLayoutChangeListener {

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
        // Removing itself first makes the positioning and the animation run only once.
        view.removeOnLayoutChangeListener(this)
        val viewRect = anchorView.screenRect

        // Subtracting width/2.5 instead of width/2 puts the hand slightly right of center. With
        // centerX 500 and width 100, x is 460 and the hand's middle lands at 510.
        fragment.binding.tutorialHandViewImage.x =
            viewRect.centerX() - fragment.binding.tutorialHandViewImage.width / 2.5f
        fragment.binding.tutorialHandViewImage.y =
            viewRect.bottom - dpToPx(10f)

        // Pulse the hand: shrink it, then grow it back
        val longScaleAnimator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.8f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.8f)
        ).apply {
            duration = 300L
            interpolator = DecelerateInterpolator()
        }
        val shortScaleAnimator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 0.8f, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.8f, 1f)
        ).apply {
            duration = 300L
            interpolator = AccelerateInterpolator()
        }

        // One shrink-then-grow cycle takes 600 ms after a 250 ms start delay.
        AnimatorSet().apply {
            play(longScaleAnimator).before(shortScaleAnimator)
            startDelay = 250L
            start()
            addListener(RestartingAnimatorListener())
        }
    }
}

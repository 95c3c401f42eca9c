/*
 * When the animation ends, returns the box, lid and optional light to zero translation and makes
 * the light fully opaque.
 */
package animation

import android.animation.Animator
import android.view.View

class ResetTranslationListener internal constructor(
        private val boxView: View,
        private val boxTopView: View,
        private val lightView: View?
) : Animator.AnimatorListener {

    override fun onAnimationCancel(pAnimator: Animator) {}

    /**
     * Android calls this after a cancel as well, so a cancelled slide also snaps back to its
     * resting layout with the light visible.
     */
    override fun onAnimationEnd(pAnimator: Animator) {
        boxView.translationX = 0f
        boxView.translationY = 0f
        boxTopView.translationX = 0f
        boxTopView.translationY = 0f
        lightView?.translationX = 0f
        lightView?.translationY = 0f
        lightView?.alpha = 1f
    }

    override fun onAnimationRepeat(pAnimator: Animator) {}
    override fun onAnimationStart(pAnimator: Animator) {}
}

/*
 * Leaves the view fully opaque once its animation ends; Android also calls onAnimationEnd after a
 * cancel, so a cut-short fade still ends at alpha 1.
 */
package animation

import android.animation.Animator
import android.view.View

class FadeEndListener internal constructor(private val view: View) : Animator.AnimatorListener {

    override fun onAnimationCancel(pAnimator: Animator) {}

    override fun onAnimationEnd(pAnimator: Animator) {
        view.alpha = 1F
    }

    override fun onAnimationRepeat(pAnimator: Animator) {}
    override fun onAnimationStart(pAnimator: Animator) {}
}

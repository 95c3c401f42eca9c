/*
 * At animation end, including after a cancel, hands 1 to setUniformScale so the sparks view
 * finishes at full scale whatever the last frame applied.
 */
package animation

import android.animation.Animator
import android.view.View
import app.util.ui.ViewAnimations

class SparksEndListener internal constructor(private val sparks: View) :
        Animator.AnimatorListener {

    override fun onAnimationCancel(pAnimator: Animator) {}

    override fun onAnimationEnd(pAnimator: Animator) {
        ViewAnimations.setUniformScale(sparks, 1F)
    }

    override fun onAnimationRepeat(pAnimator: Animator) {}
    override fun onAnimationStart(pAnimator: Animator) {}
}

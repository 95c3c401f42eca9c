/*
 * Sets every listed view to alpha 1 when the animation ends, which Android also does after a
 * cancel, so the group is left fully opaque.
 */
package animation

import android.animation.Animator
import android.view.View

class ViewsEndListener internal constructor(private val views: ArrayList<View>) : Animator.AnimatorListener {

    override fun onAnimationCancel(pAnimator: Animator) {}

    override fun onAnimationEnd(pAnimator: Animator) {
        for (v in views) {
            v.alpha = 1f
        }
    }

    override fun onAnimationRepeat(pAnimator: Animator) {}
    override fun onAnimationStart(pAnimator: Animator) {}
}

/*
 * Loops an animator by starting it again from its own end callback, and clears the start delay so
 * later cycles begin immediately.
 */
package app.wordle.bonus

import android.animation.Animator
import android.animation.ValueAnimator

class RestartAnimatorListener(val animator: ValueAnimator) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        animator.startDelay = 0L
        animator.start()
    }
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
}

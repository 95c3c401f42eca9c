/*
 * Animator listener that runs the given callback in onAnimationEnd, which Android also calls after
 * cancel(); the other events do nothing.
 */
package app.popup

import android.animation.Animator

internal class CallbackAnimatorListener(
    private val callback: () -> Unit
) : Animator.AnimatorListener {

    override fun onAnimationEnd(animation: Animator) {
        callback.invoke()
    }

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

}

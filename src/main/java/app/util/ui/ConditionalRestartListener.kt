/*
 * Animator listener that sets the start delay each time the animation ends, and starts it again
 * only when restart is true.
 */
package app.util.ui

import android.animation.Animator

class ConditionalRestartListener(
    private val startDelay: Long,
    private val restart: Boolean
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        // The delay is set even when restart is false, so a later start() call still waits
        // startDelay ms.
        animation.startDelay = startDelay

        if (restart) {
            animation.start()
        }
    }

    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}

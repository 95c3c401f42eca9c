/*
 * Animator listener that starts the animation again, after startDelay ms, every time it ends, so
 * it repeats with a pause.
 */
package app.util.ui

import android.animation.Animator

class DelayedRestartListener(private val startDelay: Long) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        // The delay must be set before start() so that the restart waits for it.
        animation.startDelay = startDelay
        animation.start()
    }

    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}

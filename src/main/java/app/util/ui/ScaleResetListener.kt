/*
 * Animator listener that returns the view to full scale when its animation is cancelled; it
 * ignores the other events.
 */
package app.util.ui

import android.animation.Animator
import android.view.View

class ScaleResetListener(private val view: View) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {
        // A normal end leaves the scale at the animation's last values.
        view.scaleX = 1f
        view.scaleY = 1f
    }

    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
}

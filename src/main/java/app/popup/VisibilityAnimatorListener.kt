/*
 * Animator listener that makes the view visible when the animation starts; the end, cancel and
 * repeat events do nothing.
 */
package app.popup

import android.animation.Animator
import android.view.View

internal class VisibilityAnimatorListener(
    private val view: View
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

}

/*
 * Removes an element from its animator's list when its animation ends or is cancelled, so finished
 * animations stop being tracked.
 */
package app.animation

import android.animation.Animator

internal class LineRemovalListener(
    private val owner: LineRemovalAnimator,
    private val element: LineRemovalAnimElement
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        // Do nothing
    }

    override fun onAnimationEnd(animator: Animator) {
        owner.elements.remove(element)
    }

    /**
     * Cancellation also drops the element, so it does not linger.
     */
    override fun onAnimationCancel(animator: Animator) {
        owner.elements.remove(element)
    }

    override fun onAnimationRepeat(animator: Animator) {
        // Do nothing
    }
}

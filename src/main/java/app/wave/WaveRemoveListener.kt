/*
 * Takes a wave element out of its owner's list when that element's fade ends or is cancelled.
 */
package app.wave

import android.animation.Animator

class WaveRemoveListener(
    val element: WaveElement,
    val owner: WaveHelper
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        owner.elements.remove(element)
    }

    override fun onAnimationCancel(animation: Animator) {
        // After a cancel Android also calls onAnimationEnd, so removal runs twice. The second call
        // finds no matching element, and the list stays unchanged.
        owner.elements.remove(element)
    }

    override fun onAnimationRepeat(animation: Animator) = Unit
    override fun onAnimationStart(animation: Animator) = Unit
}

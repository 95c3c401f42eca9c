/*
 * When a present animation ends, records its shown time, drops the running drawable for its
 * position and invokes the owner's onFinished callback.
 */
package app.presents

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import game.logic.classic.ClassicFieldElement

class PresentAnimationEndListener(
    val owner: PresentsAnimationController,
    val presentItem: ClassicFieldElement,
) : AnimatorListenerAdapter()
{
    override fun onAnimationEnd(animation: Animator) {
        PresentsAnimationController.markShown(owner, presentItem)
        owner.runningAnimations.remove(presentItem.pos)
        owner.onFinished()
    }
}

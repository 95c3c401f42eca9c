/*
 * When an animation starts, records it in the owner's removingAnimators under its item index, so
 * animateItemOut can cancel it if that item is animated again.
 */
package app.ui.swap

import android.animation.Animator

class ItemStartListener(val owner: SwapAnimationController, val itemIndex: Int) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        owner.removingAnimators[itemIndex] = animation
    }

    override fun onAnimationEnd(animation: Animator) {

    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}

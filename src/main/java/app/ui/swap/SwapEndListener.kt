/*
 * When the swap finish animator ends, clears the per-item swap scales, marks the controller as no
 * longer swapping and resets its state to Idle, which setSwapState always accepts.
 */
package app.ui.swap

import android.animation.Animator

class SwapEndListener(val owner: SwapAnimationController) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        owner.swapScales.clear()
        owner.isSwapping = false
        owner.setSwapState(SwapAnimationController.SwapState.IdleState)
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}

package com.obnenor.numberama.game.ui.views.gamefield.bomb

import android.animation.Animator

/**
 * A cancelled appear animation leaves the bomb area at full size and clears selectionAnimator.
 */
class SelectionAnimatorStateListener(private val renderer: BombFieldRenderer) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
        renderer.scaleX = 1f
        renderer.scaleY = 1f
        renderer.selectionAnimator = null
    }

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }
}

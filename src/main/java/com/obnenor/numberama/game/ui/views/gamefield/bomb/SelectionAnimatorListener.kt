package com.obnenor.numberama.game.ui.views.gamefield.bomb

import android.animation.Animator

/**
 * Android calls onAnimationEnd after a cancel too, so this clears selectionAnimator in both cases.
 */
class SelectionAnimatorListener(private val renderer: BombFieldRenderer) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        renderer.selectionAnimator = null
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}

/*
 * Clears the renderer's activeAnimator when an animation ends; Animator.cancel also dispatches
 * onAnimationEnd, so the reference is cleared after a cancel as well.
 */
package com.obnenor.numberama.game.ui.views.gamefield.bomb

import android.animation.Animator

class BombFieldEndListener(val bombField: BombFieldRenderer) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        bombField.activeAnimator = null
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}

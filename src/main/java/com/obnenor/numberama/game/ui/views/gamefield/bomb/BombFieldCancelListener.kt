/*
 * Clears the renderer's activeAnimator only when an animation is cancelled; the other callbacks
 * are empty, and BombFieldEndListener handles the normal end.
 */
package com.obnenor.numberama.game.ui.views.gamefield.bomb

import android.animation.Animator

class BombFieldCancelListener(val bombField: BombFieldRenderer) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
        bombField.activeAnimator = null
    }

    override fun onAnimationStart(animation: Animator) {
    }
}

/*
 * Clears the tutorial animator's shakeAnimator on cancel only, and its other callbacks are empty;
 * BombPulseEndListener handles the normal end and its callback.
 */
package com.obnenor.numberama.game.ui.views.gamefield.bomb

import android.animation.Animator

class BombPulseCancelListener(val controller: BombTutorialAnimator) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
        controller.shakeAnimator = null
    }

    override fun onAnimationStart(animation: Animator) {
    }
}

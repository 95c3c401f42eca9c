/*
 * Clears shakeAnimator before running onEnd, so onEnd sees no pulse recorded; because cancel also
 * dispatches onAnimationEnd, onEnd runs after a cancel too.
 */
package com.obnenor.numberama.game.ui.views.gamefield.bomb

import android.animation.Animator

class BombPulseEndListener(val controller: BombTutorialAnimator, val onEnd: () -> Unit) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        controller.shakeAnimator = null
        onEnd()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}

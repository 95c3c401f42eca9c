/*
 * Clears the renderer's pendingAnimator only when the animation is cancelled; the other callbacks
 * do nothing.
 */
package com.obnenor.numberama.game.ui.views.gamefield.bomb

import android.animation.Animator

class ClearOnCancelListener(private val renderer: BombFieldRenderer) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
        renderer.pendingAnimator = null
    }

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }
}

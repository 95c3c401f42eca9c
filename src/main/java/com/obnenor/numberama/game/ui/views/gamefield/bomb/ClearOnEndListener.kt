/*
 * Clears the renderer's pendingAnimator when the animation ends, which Android also reports after
 * a cancel.
 */
package com.obnenor.numberama.game.ui.views.gamefield.bomb

import android.animation.Animator

class ClearOnEndListener(private val renderer: BombFieldRenderer) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        renderer.pendingAnimator = null
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}

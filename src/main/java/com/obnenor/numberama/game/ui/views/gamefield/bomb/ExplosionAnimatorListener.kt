/*
 * Clears a holder's explosion once its animator ends: runs the callback, resets the state and
 * drops the animator, while start, cancel and repeat are ignored.
 */
package com.obnenor.numberama.game.ui.views.gamefield.bomb

import android.animation.Animator

class ExplosionAnimatorListener(
    val onEnd: () -> Unit,
    val holder: BombExplosionHolder,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        // do nothing
    }

    override fun onAnimationEnd(animation: Animator) {
        // Runs first, so the callback still reads the state before it is reset.
        onEnd()
        holder.state.reset()
        holder.animator = null
    }

    override fun onAnimationCancel(animation: Animator) {
        // do nothing
    }

    override fun onAnimationRepeat(animation: Animator) {
        // do nothing
    }
}

/*
 * Clears the effect's activeAnimator when its animation is cancelled; the end, start and repeat
 * callbacks are empty, so a normal end leaves the reference alone here.
 */
package com.obnenor.numberama.game.ui.views.gamefield.bomb

import android.animation.Animator

class BombEffectCancelListener(val effect: RewardedShopItem) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
        effect.activeAnimator = null
    }

    override fun onAnimationStart(animation: Animator) {
    }
}

/*
 * Copies each animated float into the effect's state progress and requests a redraw of its view,
 * so drawing picks up the new frame.
 */
package com.obnenor.numberama.game.ui.views.gamefield.bomb

import android.animation.ValueAnimator
import app.util.ui.ViewAnimations

class BombEffectAlphaListener(val effect: RewardedShopItem) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        effect.state.progress = animation.animatedValue as Float
        ViewAnimations.postInvalidate(effect.view)
    }
}

/*
 * Turns animated progress t into the effect's scale and alpha, then requests a redraw of its view.
 */
package com.obnenor.numberama.game.ui.views.gamefield.bomb

import android.animation.ValueAnimator
import app.util.ui.ViewAnimations

class BombEffectScaleListener(val effect: RewardedShopItem) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val t = animation.animatedValue as Float
        effect.state.apply {
            // Scale shrinks from 1.2 at t = 0 to 1.0 at t = 1, so t = 0.5 gives 1.1, while alpha
            // rises from 0 to 1 along with t.
            scale = (1f - t) * 0.2f + 1f
            alpha = t
        }
        ViewAnimations.postInvalidate(effect.view)
    }
}

/*
 * Kind 0 makes a RewardedShopItem's pulse spread outward as it fades: pulseScale goes from 1 to 2
 * while pulseAlpha goes from 1 to 0. Any other kind passes the target, which must be a View, to
 * BaseRewardGivenDialogFragment.applyScaleUpdate.
 */
package com.obnenor.numberama.game.ui.views.gamefield.bomb

import android.animation.ValueAnimator
import android.view.View
import com.obnenor.numberama.shop.reward.BaseRewardGivenDialogFragment
import app.util.ui.ViewAnimations

class BombRewardUpdateListener(
    val target: Any,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val view = target
        when (kind) {
            0 -> {
                val effect = target as RewardedShopItem
                val v = animation.animatedValue as Float
                with(effect.state) {
                    // At v = 0.25 the pulse is 1.25 times its size with alpha 0.75.
                    pulseScale = 1f + 1f * v
                    pulseAlpha = 1f - v
                }
                ViewAnimations.postInvalidate(effect.view)
            }
            else -> {
                BaseRewardGivenDialogFragment.applyScaleUpdate(view as View, animation)
            }
        }
    }
}

/*
 * Routes updates by kind. Kind 0 makes a RewardedShopItem grow while it fades, and any other kind
 * scrolls a BaseIndicatorTabLayout horizontally to the animated Int.
 */
package com.obnenor.numberama.game.ui.views.gamefield.bomb

import android.animation.ValueAnimator
import com.yandex.div.internal.widget.tabs.BaseIndicatorTabLayout
import app.util.ui.ViewAnimations

class BombIndicatorUpdateListener(val target: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val view = target as RewardedShopItem
                val v = animation.animatedValue as Float
                with(view.state) {
                    // At v = 0.5 the scale is 1.1 and the alpha 0.5; at v = 1 the item is 1.2
                    // times its size and fully transparent.
                    scale = 1f + 0.2f * v
                    alpha = 1f - v
                }
                ViewAnimations.postInvalidate(view.view)
            }
            else -> {
                val view = target as BaseIndicatorTabLayout
                view.scrollTo(animation.animatedValue as Int, 0)
            }
        }
    }
}

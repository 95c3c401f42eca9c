/*
 * On every frame, stores the animated float as one item's scale in the owner's animatedScales and
 * then invokes the owner's onSwapEnd callback.
 */
package app.ui.swap

import android.animation.ValueAnimator

class ItemFadeUpdateListener(val owner: SwapAnimationController, val index: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val scale = animation.animatedValue as Float
        owner.animatedScales[index] = scale
        owner.onSwapEnd()
    }
}

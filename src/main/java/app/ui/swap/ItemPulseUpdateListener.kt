/*
 * On every frame of an item's animation, writes the animated float into the owner's animatedScales
 * for that index and invokes onSwapEnd.
 */
package app.ui.swap

import android.animation.ValueAnimator

class ItemPulseUpdateListener(val owner: SwapAnimationController, val index: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val scale = animation.animatedValue as Float
        owner.animatedScales[index] = scale
        owner.onSwapEnd()
    }
}

/*
 * On each frame of the finish animator, reports the swapped indices once the animation passes its
 * halfway point, then copies the current value into every swapScales entry and invokes onSwapEnd.
 */
package app.ui.swap

import android.animation.ValueAnimator

class SwappedItemsUpdateListener(val swappedItems: MutableList<Int>, val owner: SwapAnimationController) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedFraction
        // Report the swap once, halfway through the animation
        if(fraction >= 0.5f && swappedItems.isNotEmpty()) {
            owner.onItemsSwapped(swappedItems)
            // Clearing the list keeps later frames from reporting again.
            swappedItems.clear()
        }
        val scale = animation.animatedValue as Float

        // Only keys already present are overwritten, so flushPending has to seed swapScales first.
        owner.swapScales.onEach { owner.swapScales[it.key] = scale }
        owner.onSwapEnd()
    }
}

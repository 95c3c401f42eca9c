/*
 * When an item's animation ends, drops its animator from the owner's tracking map, queues the
 * index in pendingItems and asks the owner to flush.
 */
package app.ui.swap

import android.animation.Animator

class ItemRemovedListener(val owner: SwapAnimationController, val itemIndex: Int) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        owner.removingAnimators.remove(itemIndex)
        owner.pendingItems += itemIndex
        // With exactly two indices queued this starts the swap; with any other count flushPending
        // passes the list to onItemsSwapped.
        owner.flushPending()
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}

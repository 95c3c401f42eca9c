/*
 * When one item's collect animation ends, this reports that item as refilled. For the item at the
 * last index, it also reports that all items are refilled. Both callbacks are skipped when the
 * callback is null.
 */
package app.wordle.bonus

import android.animation.Animator
import android.view.View
import app.refill.RefillCallback
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import logging.Logger

class RefillAnimationListener(val callback: RefillCallback?, val toolType: BoosterType,
                              val index: Int, val items: List<View>) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // Errors thrown by the callbacks are logged and swallowed, so they do not propagate out of
        // the animator's listener dispatch.
        try {
            callback?.onItemRefilled(toolType)
            // Completion is judged by index, not by the order in which items finish; with 3 items,
            // only index 2 triggers onAllRefilled.
            if (index == items.size - 1) {
                callback?.onAllRefilled(toolType)
            }
        } catch (t: Throwable) {
            Logger.error(t)
        }
    }
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
}

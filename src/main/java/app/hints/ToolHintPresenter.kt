/*
 * Turns refill show and hide events into the HintListener call for that booster type, with one
 * show and one hide method per type. Calls are made only while the Lifecycle is STARTED or
 * RESUMED; events arriving in any other state are dropped, not kept for later.
 */
package app.hints

import androidx.lifecycle.Lifecycle
import animation.RefillListener
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import com.obnenor.numberama.game.ui.views.hints.HintListener

class ToolHintPresenter(private val lifecycle: Lifecycle, private val viewCallback: HintListener) : RefillListener {

    override fun onRefillShown(toolType: BoosterType) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            when (toolType) {
                BoosterType.HINT -> viewCallback.showHintRefill()
                BoosterType.UNDO -> viewCallback.showUndoRefill()
                BoosterType.BOMB -> viewCallback.showBombRefill()
                BoosterType.SWAP -> viewCallback.showSwapRefill()
                BoosterType.ADD_NUMBERS -> viewCallback.showAddRefill()
            }
        }
    }

    /**
     * Hiding uses the same lifecycle check, so a hide sent while stopped reaches no view method at
     * all.
     */
    override fun onRefillHidden(toolType: BoosterType) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            when (toolType) {
                BoosterType.HINT -> viewCallback.hideHintRefill()
                BoosterType.UNDO -> viewCallback.hideUndoRefill()
                BoosterType.BOMB -> viewCallback.hideBombRefill()
                BoosterType.SWAP -> viewCallback.hideSwapRefill()
                BoosterType.ADD_NUMBERS -> viewCallback.hideAddRefill()
            }
        }
    }
}

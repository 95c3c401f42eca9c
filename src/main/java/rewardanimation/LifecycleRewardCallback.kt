package rewardanimation

import androidx.lifecycle.Lifecycle
import app.refill.RefillCallback
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import com.obnenor.numberama.game.ui.views.hints.HintListener

/**
 * Passes the falling-rewards animation to the tool buttons (a landed item bounces its button's
 * image, the last one its badge) only while the view is started, so a closed screen is not
 * animated.
 */
class LifecycleRewardCallback(
    private val lifecycle: Lifecycle,
    private val listener: HintListener
) : RefillCallback {

    private val isActive: Boolean get() = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    override fun onItemRefilled(type: BoosterType) {
        if (!isActive) return
        when (type) {
            BoosterType.HINT -> listener.hintsImageBounce()
            BoosterType.UNDO -> listener.undosImageBounce()
            BoosterType.BOMB -> listener.bombsImageBounce()
            BoosterType.SWAP -> listener.swapsImageBounce()
            BoosterType.ADD_NUMBERS -> listener.addImageBounce()
        }
    }

    override fun onAllRefilled(type: BoosterType) {
        if (!isActive) return
        when (type) {
            BoosterType.HINT -> listener.hintsBadgeBounce()
            BoosterType.UNDO -> listener.undosBadgeBounce()
            BoosterType.BOMB -> listener.bombsBadgeBounce()
            BoosterType.SWAP -> listener.swapsBadgeBounce()
            BoosterType.ADD_NUMBERS -> listener.addBadgeBounce()
        }
        listener.onFallingFinished()
    }
}

package app.refill

import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType

/**
 * Told as collected boosters reach their tool button: once per booster, then once when the last
 * one of a type has arrived.
 */
interface RefillCallback {
    fun onItemRefilled(type: BoosterType)
    fun onAllRefilled(type: BoosterType)
}

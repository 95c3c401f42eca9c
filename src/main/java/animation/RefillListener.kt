/*
 * Callback pair told when a refill for a booster type is shown or hidden.
 */
package animation

import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType

interface RefillListener {

	fun onRefillShown(type: BoosterType)
	fun onRefillHidden(type: BoosterType)
}

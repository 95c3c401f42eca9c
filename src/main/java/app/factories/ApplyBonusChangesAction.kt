/*
 * Subtracts expired bonus amounts from the booster counts per type, holding the manager's lock so
 * no synchronized BoosterManager call interleaves.
 */
package app.factories

import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType

class ApplyBonusChangesAction(private val manager: BoosterManager) : Function1<Map<BoosterType, Int>, Unit> {
    override fun invoke(changes: Map<BoosterType, Int>) {
        synchronized(manager) {
            // spendBonusIfAny is false, so removing expired amounts doesn't also consume stored
            // bonus rows.
            changes.forEach { (type, amount) ->
                manager.changeBooster(type, -amount, refillSource = null, spendBonusIfAny = false)
            }
        }
    }
}

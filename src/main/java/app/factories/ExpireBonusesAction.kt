/*
 * Splits the stored bonus rows into expired ones (expireAt at or before now) and active ones. It
 * rebuilds the per-type totals from the active rows only, deletes the expired rows, and emits
 * their per-type sums on bonusChanges.
 */
package app.factories

import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import java.util.EnumMap

class ExpireBonusesAction(private val repository: BonusRepository) : Function0<Unit> {
    override fun invoke() {
        val now = System.currentTimeMillis()
        val allBonuses = repository.bonusDao.getAll()
        val expiredBonuses = allBonuses.filter {
            it.expireAt <= now
        }
        val activeBonuses = allBonuses - expiredBonuses

        repository.bonusCounts.clear()
        activeBonuses.forEach {
            repository.bonusCounts[it.boosterType] = repository.bonusCounts.getOrDefault(it.boosterType, 0) + it.amount
        }
        // Nothing is deleted or emitted when no row has expired.
        if (expiredBonuses.isNotEmpty()) {
            repository.bonusDao.deleteAll(ArrayList(expiredBonuses))
            val changes = EnumMap<BoosterType, Int>(BoosterType::class.java)
            expiredBonuses.forEach {
                // Two expired HINT rows of 1 and 2 emit HINT=3.
                changes[it.boosterType] = changes.getOrDefault(it.boosterType, 0) + it.amount
            }
            repository.bonusChanges.onNext(changes)
        }
    }
}

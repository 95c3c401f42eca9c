/*
 * Spends boosters out of stored bonus rows, always taking the row that getEarliestByType returns,
 * and lowers the in-memory bonus total, floored at zero.
 */
package app.factories

import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType

class ConsumeBoosterAction(private val repository: BonusRepository, private val boosterType: BoosterType, private val amount: Int) : Function0<Unit> {
    override fun invoke() {
        val total = repository.bonusCounts.getOrDefault(boosterType, 0)
        // With no tracked bonus of this type, no row is touched.
        if (total > 0) {
            var toSpend = amount
            repository.bonusCounts[boosterType] = if (total - amount > 0) total - amount else 0
            // Rows of 2 then 3, spending 4: the first row is deleted and 2 remain to spend, then
            // the second row drops to 1.
            while (toSpend > 0) {
                val bonus = repository.bonusDao.getEarliestByType(boosterType) ?: break
                if (bonus.amount > toSpend) {
                    bonus.amount -= toSpend
                    repository.bonusDao.update(bonus)
                    toSpend = 0
                } else {
                    toSpend -= bonus.amount
                    repository.bonusDao.delete(bonus)
                }
            }
        }
    }
}

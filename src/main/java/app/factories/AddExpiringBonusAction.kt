/*
 * Adds a bonus grant to the in-memory per-type bonus total. It also stores the grant as a row that
 * expires expirePeriod milliseconds after now; BoosterManager runs it through
 * BonusRepository.runInBackground.
 */
package app.factories

import app.storage.BoosterBonusEntity
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType

class AddExpiringBonusAction(private val repository: BonusRepository, private val boosterType: BoosterType, private val amount: Int, private val expirePeriod: Long) : Function0<Unit> {
    override fun invoke() {
        repository.bonusCounts[boosterType] = repository.bonusCounts.getOrDefault(boosterType, 0) + amount
        // One timestamp feeds both createdAt and expireAt, so the row lives exactly expirePeriod;
        // for example, 3 days gives 259200000 ms.
        val now = System.currentTimeMillis()
        repository.bonusDao.insert(
            BoosterBonusEntity(
                id = 0,
                boosterType = boosterType,
                amount = amount,
                createdAt = now,
                expireAt = now + expirePeriod
            )
        )
    }
}

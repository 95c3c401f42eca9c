/*
 * Holds the bonus-row DAO, an in-memory total of unexpired bonuses per type, and a subject that
 * emits the per-type totals of expired bonuses. The add, consume and expire actions shown run
 * through runInBackground on one lazily created single-thread scheduler, so they execute one at a
 * time in submission order.
 */
package app.factories

import app.database.BoosterBonusDao
import app.lifecycle.Clock
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.EnumMap
import java.util.concurrent.Executors
import javax.inject.Inject

class BonusRepository @Inject constructor(val bonusDao: BoosterBonusDao, val sessionTracker: Clock) {
    val bonusChanges: PublishSubject<Map<BoosterType, Int>> = PublishSubject.create<Map<BoosterType, Int>>()

    /**
     * Not a synchronized map; access is serialized only by running on the single executor thread.
     */
    val bonusCounts: EnumMap<BoosterType, Int> = EnumMap(BoosterType::class.java)

    /**
     * Created on the first runInBackground call, then reused for every later task.
     */
    private val executor: Scheduler by lazy(ExecutorProvider.instance)

    /** The expired-bonus totals per type, as ExpireBonusesAction finds them. */
    val statusChanges: Observable<Map<BoosterType, Int>> get() = bonusChanges

    /** At app start: drops the bonus rows that expired meanwhile. */
    fun init() = runInBackground(ExpireBonusesAction(this))

    /**
     * onErrorComplete drops errors, so a failing DAO call ends silently; the subscription is
     * discarded, so a queued task cannot be cancelled.
     */
    fun runInBackground(action: Function0<Unit>) {
        Completable.fromRunnable { action() }
            .subscribeOn(executor)
            .onErrorComplete()
            .subscribe()
    }

    private class ExecutorProvider : Function0<Scheduler> {
        override fun invoke(): Scheduler {
            return Schedulers.from(Executors.newSingleThreadExecutor())
        }

        companion object {
            val instance: ExecutorProvider = ExecutorProvider()
        }
    }
}

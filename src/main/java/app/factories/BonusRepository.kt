package app.factories

import L7.TaskRunnable
import app.database.BoosterBonusDao
import Y.Clock
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import java.util.EnumMap
import java.util.concurrent.Executors
import javax.inject.Inject

/**
 * bonusCounts holds in-memory totals per type. The actions change it together with the rows in
 * bonusDao.
 */
class BonusRepository @Inject constructor(val bonusDao: BoosterBonusDao, val sessionTracker: Clock) {
    val bonusChanges: bf.b_2<Map<BoosterType, Int>> = bf.b_2<Map<BoosterType, Int>>()

    val bonusCounts: EnumMap<BoosterType, Int> = EnumMap(BoosterType::class.java)

    /**
     * The lazy delegate builds this on first use, around one Executors.newSingleThreadExecutor.
     */
    private val executor: Ae.x_2 by lazy(ExecutorProvider.instance)

    fun runInBackground(action: Function0<Unit>) {
        val task = Ke.f_2(TaskRunnable(action, 1))
        Ke.i_2(
            task.d(executor),
            He.a_2.f
        ).b(Je.m_2())
    }

    private class ExecutorProvider : Function0<Ae.x_2> {
        override fun invoke(): Ae.x_2 {
            return Re.d(Executors.newSingleThreadExecutor())
        }

        companion object {
            val instance: ExecutorProvider = ExecutorProvider()
        }
    }
}

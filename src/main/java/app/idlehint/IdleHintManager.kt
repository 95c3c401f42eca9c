package app.idlehint

import app.elvenix.GameChange
import app.lordatec.LordaTecScheduler
import gamestate.GameState
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The hint shown when the player makes no move for a while (remote showHintNoMovesTime). It runs
 * on LordaTecScheduler: each reason (lifecycle, visibility, tutorial, a dialog, bomb or swap mode)
 * that must hold the hint back is a blocker; the hint fires only when no blocker is held.
 */
class IdleHintManager @Inject constructor(
    private val scheduler: LordaTecScheduler,
) {

    /** Emits when the idle time has passed with no blocker held. */
    val events: Observable<Unit> get() = scheduler.hintSubject

    val hintTimer = HintTimer()

    /** The game is set up: the start-up blocker is released. */
    fun init() = scheduler.releaseBlocker("initialization")

    fun start(reason: String) = scheduler.releaseBlocker(reason)

    fun stop(reason: String) = scheduler.acquireBlocker(reason)

    fun pause(reason: String) = scheduler.acquireBlocker(reason)

    /** The hint held back for this reason (game start, bomb or swap mode) may come again. */
    fun resetHint(reason: String) = scheduler.releaseBlocker(reason)

    /** Every move restarts the idle time; while a hint is on the field no other is scheduled. */
    fun onFieldChanged(state: GameState, change: GameChange) {
        if (state.items().any { it.isHint }) scheduler.cancelHint() else scheduler.scheduleHint()
    }

    inner class HintTimer {
        fun stop() = scheduler.cancelHint()
    }
}

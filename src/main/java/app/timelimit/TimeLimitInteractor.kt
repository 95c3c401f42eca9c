package app.timelimit

import game.GameMode
import timer.TimerState
import javax.inject.Inject

/**
 * Time-limited games: a mode the remote config lists is played against the clock. The run starts
 * the first time the game asks for its limit and ends with stopTimer; once the time is up the
 * mode counts as limited and the game offers its end prize.
 */
class TimeLimitInteractor @Inject constructor(
    val timeLimitRepository: TimeLimitRepository,
) {

    fun hasTimeLimit(mode: GameMode): Boolean = timeLimitRepository.getLimitsFor(mode)?.durationMs != null

    /** The running limit of the mode, started now if it was not running; null for modes without a limit. */
    fun getTimeLimit(mode: GameMode, now: Long = System.currentTimeMillis()): TimerState? {
        val duration = timeLimitRepository.getLimitsFor(mode)?.durationMs ?: return null
        return TimerState(duration, timeLimitRepository.startRun(mode, now))
    }

    /** The running limit of the mode for a view that only shows it; null when no run is going. */
    fun getTimerState(mode: GameMode): TimerState? {
        val duration = timeLimitRepository.getLimitsFor(mode)?.durationMs ?: return null
        val startedAt = timeLimitRepository.runStartedAt(mode) ?: return null
        return TimerState(duration, startedAt)
    }

    /** True once the running limit of the mode has run out. */
    fun isLimited(mode: GameMode, now: Long = System.currentTimeMillis()): Boolean {
        val state = getTimerState(mode) ?: return false
        return now - state.runStartedAt >= state.timeLimitMs
    }

    fun stopTimer(mode: GameMode) {
        timeLimitRepository.clearRun(mode)
    }
}

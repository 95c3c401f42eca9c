package timer

/** A running time limit as the timer views draw it: the limit and when the run started (epoch ms). */
data class TimerState(
    val timeLimitMs: Long,
    val runStartedAt: Long,
)

package timer

/**
 * A running time limit: the limit and the wall-clock time (ms) the run started at. The time view
 * counts the rest down from these.
 */
data class TimerState(
    val timeLimitMs: Long,
    val runStartedAt: Long,
)

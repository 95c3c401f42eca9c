package timelimit

import config.TimeLimitItem

/** One entry of the remote "limitedTimeGameTypes" list: the mode, its time limit and its end prize. */
data class TimeLimitConfig(
    val gameType: String,
    val durationMs: Long,
    val items: List<TimeLimitItem>,
)

package config

/** One prize of a time-limited game: a tool type ("hint", "undo", "bomb", "swap", "addNumber") and its amount. */
data class TimeLimitItem(
    val type: String,
    val value: Int?,
)

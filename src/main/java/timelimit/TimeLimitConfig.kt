package timelimit

import com.google.gson.annotations.SerializedName
import config.TimeLimitItem

/**
 * One entry of the "limitedTimeGameTypes" remote option: the game type it applies to, its time
 * limit and the prize for the game.
 */
data class TimeLimitConfig(
    @SerializedName("gameType") val gameType: String?,
    @SerializedName("durationMs") val durationMs: Long? = null,
    @SerializedName("items") val items: List<TimeLimitItem>? = null,
)

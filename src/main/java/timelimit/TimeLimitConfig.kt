package timelimit

import com.google.gson.annotations.SerializedName

/** One entry of the "limitedTimeGameTypes" remote option: the game type it applies to. */
data class TimeLimitConfig(
    @SerializedName("gameType") val gameType: String?
)

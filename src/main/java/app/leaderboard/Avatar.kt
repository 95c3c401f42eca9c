/*
 * Serializable Gson model for two avatar image strings, small and large, each null when the JSON
 * omits it.
 */
package app.leaderboard

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Avatar(@field:SerializedName("small") val small: String? = null, @field:SerializedName("large") val large: String? = null) : Serializable {
    override fun toString(): String {
        return "GaladrielAvatar(small=$small, large=$large)"
    }
}

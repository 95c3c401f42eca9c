package app.leaderboard

import java.io.Serializable

/**
 * Either size may be null; this stays Serializable because both fields are Strings.
 */
data class Avatar(@field:t7.c("small") val small: String? = null, @field:t7.c("large") val large: String? = null) : Serializable {
    override fun toString(): String {
        return "GaladrielAvatar(small=$small, large=$large)"
    }
}

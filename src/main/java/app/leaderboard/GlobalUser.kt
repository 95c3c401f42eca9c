package app.leaderboard

import java.io.Serializable

/**
 * Every field is nullable with a default, so a partial record still builds; Avatar must stay
 * Serializable.
 */
data class GlobalUser(@field:t7.c("id") val id: String? = null, @field:t7.c("name") val name: String? = null, @field:t7.c("score") val score: Int? = null, @field:t7.c("rank") val rank: Int? = null, @field:t7.c("country") val country: String? = null, @field:t7.c("avatar") val avatar: Avatar? = null) : Serializable {
    override fun toString(): String {
        return "GaladrielGlobalUser(id=$id, name=$name, score=$score, rank=$rank, country=$country, avatar=$avatar)"
    }
}

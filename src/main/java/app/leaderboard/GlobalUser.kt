/*
 * Serializable Gson model of a ranked user with id, name, score, rank, country and avatar, all
 * nullable; its Avatar is Serializable too, so the whole object can be serialized.
 */
package app.leaderboard

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GlobalUser(@field:SerializedName("id") val id: String? = null, @field:SerializedName("name") val name: String? = null, @field:SerializedName("score") val score: Int? = null, @field:SerializedName("rank") val rank: Int? = null, @field:SerializedName("country") val country: String? = null, @field:SerializedName("avatar") val avatar: Avatar? = null) : Serializable {
    override fun toString(): String {
        return "GaladrielGlobalUser(id=$id, name=$name, score=$score, rank=$rank, country=$country, avatar=$avatar)"
    }
}

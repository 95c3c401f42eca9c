/*
 * Gson model of an overall standing as a rank and an integer percent, both null when absent.
 */
package app.leaderboard

import com.google.gson.annotations.SerializedName

data class OverallRank(@field:SerializedName("rank") val rank: Int? = null, @field:SerializedName("percent") val percent: Int? = null) {
    override fun toString(): String {
        return "GaladrielLeaderboardOverallRank(rank=$rank, percent=$percent)"
    }
}

/*
 * Gson model of a leaderboard reply: the entry list plus an overall rank, each null if absent;
 * only Gson sets them.
 */
package app.leaderboard

import com.google.gson.annotations.SerializedName

class LeaderboardData {
    @field:SerializedName("leaderboard") var leaderboard: List<CategoryGroup>? = null
        private set
    @field:SerializedName("overall_rank") var overallRank: OverallRank? = null
        private set
}

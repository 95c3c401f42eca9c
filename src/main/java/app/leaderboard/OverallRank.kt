package app.leaderboard

/**
 * Either value may be absent; nothing here keeps percent within 0–100.
 */
data class OverallRank(@field:t7.c("rank") val rank: Int? = null, @field:t7.c("percent") val percent: Int? = null) {
    override fun toString(): String {
        return "GaladrielLeaderboardOverallRank(rank=$rank, percent=$percent)"
    }
}

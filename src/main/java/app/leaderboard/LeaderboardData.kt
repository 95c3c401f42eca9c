package app.leaderboard

/**
 * Setters are private, so nothing outside this class assigns them; expect null.
 */
class LeaderboardData {
    @field:t7.c("leaderboard") var leaderboard: List<CategoryGroup>? = null
        private set
    @field:t7.c("overall_rank") var overallRank: OverallRank? = null
        private set
}

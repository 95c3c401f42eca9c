package leaderboard

/**
 * The stats screen's two leaderboard tabs.
 */
enum class LeaderboardType {
    FRIENDS, GLOBAL
}

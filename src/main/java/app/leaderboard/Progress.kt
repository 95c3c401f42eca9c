package app.leaderboard

/**
 * Built without arguments, both collections are empty rather than null.
 */
data class Progress(
    @field:t7.c("claimedAchievements") val claimedAchievements: Set<String> = emptySet(),
    @field:t7.c("progressByMode") val progressByMode: Map<String, GameProgress> = emptyMap()
) {
    override fun toString(): String {
        return "GaladrielProgress(achievements=$claimedAchievements, progressByMode=$progressByMode)"
    }
}

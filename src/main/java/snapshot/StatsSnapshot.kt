package snapshot

/**
 * One mode's statistics as the detailed stats dialog shows them; times in seconds, maxTime the
 * fastest finished game (0 when none).
 */
data class StatsSnapshot(
    val totalGames: Int,
    val maxPairsRemoved: Int,
    val maxTime: Long,
    val totalTime: Long,
    val totalPairsRemoved: Int
)

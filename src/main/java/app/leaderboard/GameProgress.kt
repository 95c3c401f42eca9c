package app.leaderboard

/**
 * Fields are var, so mutating an instance changes equals and hashCode; never mutate one used as a
 * map key. fastestGameWonTime defaults to null, keeping "no value" distinct from zero.
 */
data class GameProgress(
    @field:t7.c("maxSingleGamePairs") var maxSingleGamePairs: Int = 0,
    @field:t7.c("totalPairs") var totalPairs: Int = 0,
    @field:t7.c("maxSingleGamePoints") var maxSingleGamePoints: Int = 0,
    @field:t7.c("totalPoints") var totalPoints: Int = 0,
    @field:t7.c("totalWins") var totalWins: Int = 0,
    @field:t7.c("totalGamesFinished") var totalGamesFinished: Int = 0,
    @field:t7.c("maxSingleGameTime") var maxSingleGameTime: Long = 0L,
    @field:t7.c("totalGameTime") var totalGameTime: Long = 0L,
    @field:t7.c("maxPairsNoUndo") var maxPairsNoUndo: Int = 0,
    @field:t7.c("maxPairsNoHints") var maxPairsNoHints: Int = 0,
    @field:t7.c("fastestGameWonTime") var fastestGameWonTime: Long? = null
) {
    /**
     * Time fields are labelled Sec but printed as stored, unconverted.
     */
    override fun toString(): String {
        return "GameProgress(maxSingleGamePairs=$maxSingleGamePairs, totalPairs=$totalPairs, maxSingleGamePoints=$maxSingleGamePoints, totalPoints=$totalPoints, totalWins=$totalWins, totalGamesFinished=$totalGamesFinished, maxSingleGameTimeSec=$maxSingleGameTime, totalGameTimeSec=$totalGameTime, maxPairsNoUndo=$maxPairsNoUndo, maxPairsNoHints=$maxPairsNoHints, fastestGameWonTimeSec=$fastestGameWonTime)"
    }
}

/*
 * Mutable Gson model of per-mode play statistics, pairing running totals with single-game records;
 * every counter defaults to zero, so an object built without arguments reads as no progress.
 */
package app.leaderboard

import com.google.gson.annotations.SerializedName

/**
 * Fields are var so the counts can be changed in place; fastestGameWonTime alone is nullable,
 * defaulting to null instead of zero.
 */
data class GameProgress(
    @field:SerializedName("maxSingleGamePairs") var maxSingleGamePairs: Int = 0,
    @field:SerializedName("totalPairs") var totalPairs: Int = 0,
    @field:SerializedName("maxSingleGamePoints") var maxSingleGamePoints: Int = 0,
    @field:SerializedName("totalPoints") var totalPoints: Int = 0,
    @field:SerializedName("totalWins") var totalWins: Int = 0,
    @field:SerializedName("totalGamesFinished") var totalGamesFinished: Int = 0,
    @field:SerializedName("maxSingleGameTime") var maxSingleGameTime: Long = 0L,
    @field:SerializedName("totalGameTime") var totalGameTime: Long = 0L,
    @field:SerializedName("maxPairsNoUndo") var maxPairsNoUndo: Int = 0,
    @field:SerializedName("maxPairsNoHints") var maxPairsNoHints: Int = 0,
    @field:SerializedName("fastestGameWonTime") var fastestGameWonTime: Long? = null
) {
    /**
     * Prints the time fields with a Sec suffix on their labels, though the property names carry no
     * unit.
     */
    override fun toString(): String {
        return "GameProgress(maxSingleGamePairs=$maxSingleGamePairs, totalPairs=$totalPairs, maxSingleGamePoints=$maxSingleGamePoints, totalPoints=$totalPoints, totalWins=$totalWins, totalGamesFinished=$totalGamesFinished, maxSingleGameTimeSec=$maxSingleGameTime, totalGameTimeSec=$totalGameTime, maxPairsNoUndo=$maxPairsNoUndo, maxPairsNoHints=$maxPairsNoHints, fastestGameWonTimeSec=$fastestGameWonTime)"
    }
}

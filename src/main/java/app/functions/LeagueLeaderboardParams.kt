/*
 * Gson params for getLeagueLeaderboard; score_to may be null, and Gson omits null fields unless
 * serializeNulls is set.
 */
package app.functions

internal data class LeagueLeaderboardParams(
    @com.google.gson.annotations.SerializedName("score_from") val fromScore: Int,
    @com.google.gson.annotations.SerializedName("score_to") val toScore: Int?,
    @com.google.gson.annotations.SerializedName("num") val usersNumber: Int,
    @com.google.gson.annotations.SerializedName("top") val topUsersNumber: Int,
)

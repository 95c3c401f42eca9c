package app.functions

/**
 * Callers pass toScore already lowered by one, or null for no upper bound.
 */
internal data class LeagueLeaderboardParams(
    @t7.c("score_from") val fromScore: Int,
    @t7.c("score_to") val toScore: Int?,
    @t7.c("num") val usersNumber: Int,
    @t7.c("top") val topUsersNumber: Int,
)

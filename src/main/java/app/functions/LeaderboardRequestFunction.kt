/*
 * Turns an auth token into a getLeagueLeaderboard call for one league and subscribes it on the io
 * scheduler.
 */
package app.functions

import com.obnenor.numberama.league.GameLeague

internal class LeaderboardRequestFunction(
    private val league: GameLeague,
    private val usersNumber: Int,
    private val topUsersNumber: Int,
    private val galadrielService: Settings2,
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        val authToken = value as String
        // toScore is lowered by 1 before it is sent: a league with toScore 200 sends score_to 199,
        // and a null toScore stays null.
        val params = LeagueLeaderboardParams(
            league.fromScore,
            league.toScore?.minus(1),
            usersNumber,
            topUsersNumber,
        )
        val jsonrpcReq =
            JsonRpcRequest("1", "getLeagueLeaderboard", params)
        return galadrielService.galadrielApi
            .getLeagueLeaderboard(Settings2.bearerHeader(authToken), jsonrpcReq)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
    }
}

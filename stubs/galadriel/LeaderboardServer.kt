// Stand-in for the leaderboard server (Galadriel's friends and world leaderboards), which is not
// reachable here. It has no rows to give: a fetch completes at once and the stored lists
// (GaladrielUserDao) stay as they are.
package galadriel

import com.obnenor.numberama.league.GameLeague
import io.reactivex.rxjava3.core.Completable

object LeaderboardServer {
    fun fetchFriends(fbToken: String): Completable = Completable.complete()

    fun fetchGlobal(league: GameLeague): Completable = Completable.complete()
}

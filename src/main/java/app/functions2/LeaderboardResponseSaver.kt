/*
 * Stores a leaderboard response: the overall rank goes into preferences, then the listed users
 * become rows in the users table.
 */
package app.functions2

import app.leaderboard.ApiResponse
import app.leaderboard.LeaderboardData
import app.storage.LeaderboardPlayer

class LeaderboardResponseSaver(private val owner: GaladrielRepository) : (ApiResponse<LeaderboardData>) -> Unit {
    override fun invoke(response: ApiResponse<LeaderboardData>) {
        // Each step is skipped when the result, or the part it needs, is null.
        response.result?.overallRank?.let { owner.prefsDataSource.getOverallRank().set(it) }
        response.result?.leaderboard?.let { users ->
            val dbDataSource = owner.dbDataSource
            // users without an id are not stored
            val players = users.mapNotNull { user ->
                user.id?.let { id ->
                    LeaderboardPlayer(id, user.name ?: "", user.score ?: 0, user.country ?: "")
                }
            }
            dbDataSource.dao.insertUsers(ArrayList(players))
        }
    }
}

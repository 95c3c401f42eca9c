package app.functions2

import app.leaderboard.ApiResponse
import app.leaderboard.User

/**
 * Stores the user of an authorizeFB answer as the game-server user, under the Facebook id it was
 * fetched for; an answer without a user leaves the stored one as it is.
 */
class FetchedUserMapper(private val repository: GaladrielRepository, private val fbUserId: String) : (ApiResponse<*>) -> Unit {
    override fun invoke(response: ApiResponse<*>) {
        val user = response.result as? User ?: return
        repository.prefsDataSource.getGaladrielUser().set(user.copy(id = fbUserId))
    }
}

/*
 * Turns a stored leaderboard player row into a User, with an empty country becoming null; User
 * fields not passed here take the constructor's defaults.
 */
package app.functions2

import app.leaderboard.User
import app.storage.LeaderboardPlayer

object UserEntityMapper : (LeaderboardPlayer) -> User {

    override fun invoke(leaderboardEntity: LeaderboardPlayer): User {
        val defaultUser = User.DEFAULT
        return User(
            id = leaderboardEntity.id,
            name = leaderboardEntity.name,
            score = leaderboardEntity.score,
            country = Strings.nullIfEmpty(leaderboardEntity.country)
        )
    }
}

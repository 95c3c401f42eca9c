/*
 * Turns a stored ranked player row into a GlobalUser, mapping an empty country or avatar URL to
 * null, which undoes the empty-string defaults written when rows are stored.
 */
package app.functions2

import app.leaderboard.Avatar
import app.leaderboard.GlobalUser
import app.storage.RankedLeaderboardPlayer

object ResultMapper : (RankedLeaderboardPlayer) -> GlobalUser {

    override fun invoke(user: RankedLeaderboardPlayer) =
        GlobalUser(
            id = user.id,
            name = user.name,
            score = user.score,
            rank = user.rank,
            Strings.nullIfEmpty(user.country),
            Avatar(Strings.nullIfEmpty(user.smallAvatarUrl), Strings.nullIfEmpty(user.bigAvatarUrl))
        )
}

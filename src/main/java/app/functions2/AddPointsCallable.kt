/*
 * Stores, for a non-anonymous user, a copy scored at the owner's remote points plus points; call
 * returns the user as read before that write.
 */
package app.functions2

import app.leaderboard.User
import java.util.concurrent.Callable

class AddPointsCallable(private val owner: GaladrielRepository, private val points: Int) : Callable<User?> {
    override fun call(): User? {
        val userEntry = owner.prefsDataSource.getGaladrielUser()
        val user = userEntry.get()

        if (!user.isAnonymous) {
            userEntry.set(
                user.copy(score = owner.getRemotePoints() + points)
            )
        }
        return user
    }
}

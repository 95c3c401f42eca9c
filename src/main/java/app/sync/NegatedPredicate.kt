/*
 * Returns true for users that are not anonymous, the negation of isAnonymous.
 */
package app.sync

import app.leaderboard.User2

object NegatedPredicate : Function1<User2, Boolean> {
    override fun invoke(value: User2): Boolean = !value.isAnonymous
}

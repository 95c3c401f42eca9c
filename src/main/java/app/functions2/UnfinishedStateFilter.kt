package app.functions2

import app.leaderboard.User
import kotlin.jvm.internal.Lambda

class UnfinishedStateFilter(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    /**
     * True once the user has an id and a name (logged in). Throws if the argument is not a User.
     */
    override fun invoke(p1: Any?): Boolean {
        return !(p1 as User).isAnonymous
    }

    companion object {
        @JvmField
        val instance = UnfinishedStateFilter(1)
    }
}

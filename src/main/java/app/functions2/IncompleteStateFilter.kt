package app.functions2

import app.leaderboard.User
import kotlin.jvm.internal.Lambda

class IncompleteStateFilter(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    /**
     * True once the user has an id and a name (logged in). A non-User argument throws ClassCastException.
     */
    override fun invoke(p1: Any?): Boolean {
        return !(p1 as User).isAnonymous
    }

    companion object {
        @JvmField
        val instance = IncompleteStateFilter(1)
    }
}

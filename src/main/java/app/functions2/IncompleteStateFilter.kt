package app.functions2

import app.leaderboard.User2
import kotlin.jvm.internal.Lambda

class IncompleteStateFilter(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    /**
     * True for unfinished users. A non-User2 argument throws ClassCastException.
     */
    override fun invoke(p1: Any?): Boolean {
        return !(p1 as User2).isFinishedState
    }

    companion object {
        @JvmField
        val instance = IncompleteStateFilter(1)
    }
}

package app.functions2

import app.leaderboard.User2
import kotlin.jvm.internal.Lambda

class UnfinishedStateFilter(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    /**
     * True when the user is not finished. Throws if the argument is not User2.
     */
    override fun invoke(p1: Any?): Boolean {
        return !(p1 as User2).isFinishedState
    }

    companion object {
        @JvmField
        val instance = UnfinishedStateFilter(1)
    }
}

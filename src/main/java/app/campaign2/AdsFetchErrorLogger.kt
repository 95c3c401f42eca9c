package app.campaign2

import android.util.Log

/**
 * Logs fetch failures, attaching the throwable only when one is given.
 */
object AdsFetchErrorLogger : Function1<Throwable?, Unit> {
    override fun invoke(p1: Throwable?) {
        if (g8.c.a) {
            if (p1 != null) {
                Log.e("[Talvotix]", "Error while fetching advertising info.", p1)
            } else {
                Log.e("[Talvotix]", "Error while fetching advertising info.")
            }
        }
    }
}

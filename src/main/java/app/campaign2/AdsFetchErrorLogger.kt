/*
 * Error handler for the advertising-id fetch that logs the failure at error level, with its stack
 * trace when one is given, only while Talvotix logging is on.
 */
package app.campaign2

import android.util.Log
import sdk.data.TalvotixLog

object AdsFetchErrorLogger : Function1<Throwable?, Unit> {
    override fun invoke(p1: Throwable?) {
        if (TalvotixLog.enabled) {
            if (p1 != null) {
                Log.e("[Talvotix]", "Error while fetching advertising info.", p1)
            } else {
                Log.e("[Talvotix]", "Error while fetching advertising info.")
            }
        }
    }
}

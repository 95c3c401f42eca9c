/*
 * Gates Android Log output behind a single enabled flag. The isEnabled, isDebug and
 * isLoggingEnabled getters all return that flag, and d and the lambda form of e forward to debug
 * and e.
 */
package sdk.data

import android.util.Log

object TalvotixLog {
    internal var enabled: Boolean = true
    private const val TAG = "[Talvotix]"

    internal fun debug(message: String) {
        if (!enabled) {
            return
        }
        Log.d(TAG, message)
    }

    val isEnabled: Boolean get() = enabled
    val isDebug: Boolean get() = enabled
    val isLoggingEnabled: Boolean get() = enabled

    fun d(message: String) = debug(message)

    fun e(message: String) {
        if (enabled) Log.e(TAG, message)
    }

    fun e(message: () -> String) = e(message())

    /** Logging stays on in debuggable builds only. */
    fun init(context: android.content.Context) {
        // Until init runs, enabled stays true, so anything logged before that point is printed.
        enabled = context.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE != 0
    }
}

package sdk.data

import android.util.Log

object TalvotixLog {
    /**
     * Defaults to true. It also gates the error logs in FileStorage and JsonUtils.
     */
    internal var enabled: Boolean = true
    private const val TAG = "[Talvotix]"

    internal fun debug(message: String) {
        if (!enabled) {
            return
        }
        Log.d(TAG, message)
    }
}

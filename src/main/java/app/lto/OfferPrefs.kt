package app.lto

import android.content.Context
import app.counters.CounterPreferences

/**
 * Preferences for LTO campaign counters and activation times.
 */
class OfferPrefs(context: Context) : CounterPreferences(context, PREF_NAME) {
    /**
     * The counter name comes first, so eventKey("show", "daily") gives "daily.show".
     */
    override fun eventKey(event: String, counter: String): String = "$counter.$event"

    /**
     * Returns 0 when no activation time was stored for this name.
     */
    fun getActivateTime(name: String): Long = sharedPreferences.getLong("activateTime.$name", 0L)

    object CounterKeys {
        fun impressionKey(offerName: String): String = "impressions.$offerName"

        fun rewardKey(offerName: String): String = "rewards.$offerName"
    }

    private companion object {

        /**
         * The name of the preferences store.
         */
        private val PREF_NAME = "lto.prefs"
    }
}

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

    /** The stored activation time of an offer (or offer and trigger key); 0 when none is saved. */
    fun timeOf(name: String): Long = getActivateTime(name)

    fun saveActivationTime(name: String, time: Long) =
        sharedPreferences.edit().putLong("activateTime.$name", time).apply()

    fun saveCompletionTime(name: String, time: Long) =
        sharedPreferences.edit().putLong("completeTime.$name", time).apply()

    /** Forgets an offer's activation and completion times and its impression and reward counts. */
    fun clearOfferState(name: String) = sharedPreferences.edit()
        .remove("activateTime.$name")
        .remove("completeTime.$name")
        .remove(CounterKeys.impressionKey(name))
        .remove(CounterKeys.rewardKey(name))
        .apply()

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

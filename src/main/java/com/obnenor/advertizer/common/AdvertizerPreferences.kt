/*
 * Stores, in the private "advertizer" shared preferences, the last time an interstitial or a
 * rewarded ad was shown, each under its own key. Writes use apply, so they are saved in the
 * background without blocking the caller.
 */
package com.obnenor.advertizer.common

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.atomic.AtomicInteger

internal class AdvertizerPreferences(context: Context) {

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences("advertizer", Context.MODE_PRIVATE)
    /**
     * Kept in memory only: it starts at zero for each instance and is not written to preferences
     * by this class.
     */
    val interstitialShowCount = AtomicInteger(0)

    companion object {
        private const val LAST_SHOWN_TIME_INTERSTITIAL = "last_shown_time_interstitial"
        private const val LAST_SHOWN_TIME_REWARDED = "last_shown_time_rewarded"
    }

    fun registerInterstitialShown(time: Long = System.currentTimeMillis()) {
        sharedPreferences
                .edit()
                .putLong(LAST_SHOWN_TIME_INTERSTITIAL, time)
                .apply()
    }

    fun registerRewardedShown(time: Long = System.currentTimeMillis()) {
        sharedPreferences
            .edit()
            .putLong(LAST_SHOWN_TIME_REWARDED, time)
            .apply()
    }
}

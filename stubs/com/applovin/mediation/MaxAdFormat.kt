// Stand-in for AppLovin MAX (not available here): ad formats with their sizes in dp.
package com.applovin.mediation

import android.content.Context
import com.applovin.sdk.AppLovinSdkUtils

class MaxAdFormat private constructor(val label: String, val size: AppLovinSdkUtils.Size) {
    /**
     * Ignores the context and returns the fixed size, whereas AppLovin's version adapts it to the
     * screen.
     */
    fun getAdaptiveSize(context: Context): AppLovinSdkUtils.Size = size

    companion object {
        @JvmField val BANNER = MaxAdFormat("BANNER", AppLovinSdkUtils.Size(320, 50))
        @JvmField val LEADER = MaxAdFormat("LEADER", AppLovinSdkUtils.Size(728, 90))
        @JvmField val INTERSTITIAL = MaxAdFormat("INTER", AppLovinSdkUtils.Size(-1, -1))
        @JvmField val REWARDED = MaxAdFormat("REWARDED", AppLovinSdkUtils.Size(-1, -1))
        @JvmField val REWARDED_INTERSTITIAL = MaxAdFormat("REWARDED_INTER", AppLovinSdkUtils.Size(-1, -1))
    }
}

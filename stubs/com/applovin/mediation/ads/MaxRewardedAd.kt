// Stand-in for AppLovin MAX (not available here): a rewarded ad; loads answer no fill unless a test
// set StandInAds.fill, and a shown ad plays to its end: displayed, reward granted, closed.
package com.applovin.mediation.ads

import android.app.Activity
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

class MaxRewardedAd private constructor(private val adUnitId: String) {
    private var listener: MaxRewardedAdListener? = null

    var isReady = false
        private set

    fun setListener(listener: MaxRewardedAdListener?) {
        this.listener = listener
    }

    fun setRevenueListener(listener: MaxAdRevenueListener?) {}

    fun setLocalExtraParameter(key: String, value: Any?) {}

    fun loadAd() {
        StandInAds.handler.post {
            isReady = StandInAds.fill
            if (isReady) listener?.onAdLoaded(StandInAds.ad(adUnitId, MaxAdFormat.REWARDED))
            else listener?.onAdLoadFailed(adUnitId, StandInAds.noFill())
        }
    }

    fun showAd(placement: String?, customData: String?) {
        val ad = StandInAds.ad(adUnitId, MaxAdFormat.REWARDED, placement)
        if (!isReady) {
            listener?.onAdDisplayFailed(ad, StandInAds.noFill())
            return
        }
        isReady = false
        listener?.onAdDisplayed(ad)
        listener?.onUserRewarded(ad, MaxReward())
        listener?.onAdHidden(ad)
    }

    fun destroy() {
        listener = null
    }

    companion object {
        @JvmStatic
        fun getInstance(adUnitId: String, activity: Activity): MaxRewardedAd = MaxRewardedAd(adUnitId)
    }
}

// Stand-in for AppLovin MAX (not available here): an interstitial; loads answer no fill unless a
// test set StandInAds.fill, and a shown ad is displayed and closed at once.
package com.applovin.mediation.ads

import android.app.Activity
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener

class MaxInterstitialAd(private val adUnitId: String, activity: Activity) {
    private var listener: MaxAdListener? = null

    var isReady = false
        private set

    fun setListener(listener: MaxAdListener?) {
        this.listener = listener
    }

    fun setRevenueListener(listener: MaxAdRevenueListener?) {}

    fun setLocalExtraParameter(key: String, value: Any?) {}

    fun loadAd() {
        StandInAds.handler.post {
            isReady = StandInAds.fill
            if (isReady) listener?.onAdLoaded(StandInAds.ad(adUnitId, MaxAdFormat.INTERSTITIAL))
            else listener?.onAdLoadFailed(adUnitId, StandInAds.noFill())
        }
    }

    fun showAd(placement: String?, customData: String?) {
        val ad = StandInAds.ad(adUnitId, MaxAdFormat.INTERSTITIAL, placement)
        if (!isReady) {
            listener?.onAdDisplayFailed(ad, StandInAds.noFill())
            return
        }
        isReady = false
        listener?.onAdDisplayed(ad)
        listener?.onAdHidden(ad)
    }

    fun destroy() {
        listener = null
    }
}

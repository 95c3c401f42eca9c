// Stand-in for AppLovin MAX (not available here): a banner view that stays empty; loads answer no fill.
package com.applovin.mediation.ads

import android.app.Activity
import android.widget.FrameLayout
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener

/**
 * Unlike the real MaxAdView, this shows no ad: loadAd only posts loaded or no fill per
 * StandInAds.fill, and the other setters and refresh calls do nothing.
 */
class MaxAdView(private val adUnitId: String, activity: Activity) : FrameLayout(activity) {
    private var listener: MaxAdViewAdListener? = null

    fun setListener(listener: MaxAdViewAdListener?) {
        this.listener = listener
    }

    fun setRevenueListener(listener: MaxAdRevenueListener?) {}

    fun setExtraParameter(key: String, value: String?) {}

    fun setLocalExtraParameter(key: String, value: Any?) {}

    fun setCustomData(data: String?) {}

    fun startAutoRefresh() {}

    fun stopAutoRefresh() {}

    fun loadAd() {
        StandInAds.handler.post {
            if (StandInAds.fill) listener?.onAdLoaded(StandInAds.ad(adUnitId, MaxAdFormat.BANNER))
            else listener?.onAdLoadFailed(adUnitId, StandInAds.noFill())
        }
    }

    fun destroy() {
        listener = null
    }
}

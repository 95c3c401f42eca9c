/*
 * Wraps the MAX rewarded ad in the FullscreenAd lifecycle. Unlike the interstitial, completion
 * depends on the reward being granted, not on the ad closing. Release is deferred while an ad is
 * on screen. showAdInstance sets showing and onAdHidden clears it. A release requested in between
 * only sets releasePending, and onAdHidden then finishes it through forceRelease.
 */
package com.obnenor.advertizer.ads

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.obnenor.advertizer.common.AdsCancel
import com.obnenor.advertizer.common.AdvertizerPreferences
import com.obnenor.advertizer.common.Configurator
import com.obnenor.advertizer.common.toAppAdInfo
import com.obnenor.advertizer.debug.LoadingEventTracker
import com.obnenor.advertizer.utils.AmazonServiceHelper
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * The MAX rewarded video. A ready ad is shown at once while the app is in the foreground; the
 * request hears onStartShow, onCompleteShown when the reward is granted, and onClosed(completed).
 */
internal class Rewarded(
    activity: Activity,
    private val config: Configurator.FullScreen,
    adReadySubject: BehaviorSubject<Boolean>,
    impressionListener: ImpressionListener,
    revenueListener: RevenueListener,
    loadingTracker: LoadingEventTracker,
) : FullscreenAd(activity, adReadySubject, impressionListener, revenueListener, loadingTracker),
    MaxRewardedAdListener {

    /**
     * Registers this object for the ad's events and revenue, including onUserRewarded.
     */
    private val ad = MaxRewardedAd.getInstance(config.adUnitId, activity).also {
        it.setListener(this)
        it.setRevenueListener(this)
    }
    private val preferences = AdvertizerPreferences(activity)
    /**
     * True from showAdInstance until onAdHidden; release reads it to decide whether to wait.
     */
    private var showing = false

    override val adType = Type.REWARDED
    override val isAdReady: Boolean get() = ad.isReady
    override val isEnabled: Boolean get() = config.isAllow.get()
    override var isCompleted = false
    override val defaultTimeoutSec: Long get() = config.loadTimeOutSec.get()

    override fun loadAdInstance() {
        if (config.isAmazonEnabled) {
            AmazonServiceHelper.requestRewardedAd(activity, ad, config.amazonUUID) { ad.loadAd() }
        } else {
            ad.loadAd()
        }
    }

    override fun showAdInstance(placement: String?, impressionId: String) {
        // Only onUserRewarded sets isCompleted again, so an ad closed before its reward stays
        // incomplete.
        isCompleted = false
        showing = true
        ad.showAd(placement, impressionId)
    }

    override fun onAdInstanceReady(preloaded: Boolean) {
        request?.onReady(preloaded)
        // The request hears onReady before the foreground check, so it learns of readiness even
        // when the show is then cancelled with APP_IN_BACKGROUND.
        if (isAppForeground()) showAd(preloaded) else cancel(AdsCancel.APP_IN_BACKGROUND)
    }

    override fun onAdDisplayed(ad: MaxAd) {
        super.onAdDisplayed(ad)
        preferences.registerRewardedShown()
        request?.onStartShow()
        onImpression(ad.toAppAdInfo(impressionId))
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        isCompleted = true
        request?.onCompleteShown()
    }

    override fun onAdHidden(ad: MaxAd) {
        showing = false
        super.onAdHidden(ad)
        // showing is already false here, so a release deferred during the show runs now, unless
        // something else has released the ad meanwhile.
        if (isReleased.not() && releasePending) forceRelease()
    }

    private var releasePending = false

    /** A showing ad is released once it closes; isReleased stays false until then. */
    override fun release() {
        if (showing) {
            releasePending = true
            return
        }
        forceRelease()
    }

    fun forceRelease() {
        // The pending flag is cleared first; being public, this also destroys an ad that is still
        // showing.
        releasePending = false
        ad.destroy()
        super.release()
    }
}

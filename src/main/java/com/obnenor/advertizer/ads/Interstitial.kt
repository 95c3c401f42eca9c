/*
 * Wraps one MAX interstitial in the FullscreenAd lifecycle. loadAdInstance starts a load, and MAX
 * then reports back through this object's own callbacks. When the ad is ready, the attached
 * request is given a runnable that shows it. showAdInstance and onAdHidden bracket one showing:
 * the first clears isCompleted and the second sets it.
 */
package com.obnenor.advertizer.ads

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.obnenor.advertizer.common.AdvertizerPreferences
import com.obnenor.advertizer.common.Configurator
import com.obnenor.advertizer.common.toAppAdInfo
import com.obnenor.advertizer.debug.LoadingEventTracker
import com.obnenor.advertizer.utils.AmazonServiceHelper
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * The MAX interstitial. A ready ad is handed to the request as a runnable (onReady), so the caller
 * decides when it shows; a shown interstitial counts as completed when it closes.
 */
internal class Interstitial(
    activity: Activity,
    private val config: Configurator.FullScreen,
    adReadySubject: BehaviorSubject<Boolean>,
    impressionListener: ImpressionListener,
    revenueListener: RevenueListener,
    loadingTracker: LoadingEventTracker,
) : FullscreenAd(activity, adReadySubject, impressionListener, revenueListener, loadingTracker) {

    /**
     * The ad sends its events and its revenue to this object, so the MAX callbacks below and those
     * FullscreenAd handles all come from this one instance.
     */
    private val ad = MaxInterstitialAd(config.adUnitId, activity).also {
        it.setListener(this)
        it.setRevenueListener(this)
    }
    private val preferences = AdvertizerPreferences(activity)

    override val adType = Type.INTERSTITIAL
    override val isAdReady: Boolean get() = ad.isReady
    /**
     * These getters read the Configurator's atomics on every access, so a change made after
     * construction applies to the next check or load.
     */
    override val isEnabled: Boolean get() = config.isAllow.get()
    override var isCompleted = false
    override val defaultTimeoutSec: Long get() = config.loadTimeOutSec.get()

    override fun loadAdInstance() {
        // When an Amazon slot id is set, loadAd runs from the helper's callback instead of at
        // once.
        if (config.isAmazonEnabled) {
            AmazonServiceHelper.requestInterstitialAd(activity, ad, config.amazonUUID) { ad.loadAd() }
        } else {
            ad.loadAd()
        }
    }

    override fun showAdInstance(placement: String?, impressionId: String) {
        // Cleared before each show so that isCompleted only describes the ad now on screen.
        isCompleted = false
        ad.showAd(placement, impressionId)
    }

    override fun onAdInstanceReady(preloaded: Boolean) {
        // The runnable calls showAd with the same preloaded flag; with no request attached,
        // nothing is offered.
        request?.onReady(preloaded, Runnable { showAd(preloaded) })
    }

    override fun onAdDisplayed(ad: MaxAd) {
        super.onAdDisplayed(ad)
        // Each display updates two records in the preferences: the registered show and the show
        // counter.
        preferences.registerInterstitialShown()
        preferences.interstitialShowCount.incrementAndGet()
        request?.onStartShow()
        onImpression(ad.toAppAdInfo(impressionId))
    }

    override fun onAdHidden(ad: MaxAd) {
        // isCompleted is set and the request is told before super runs, so the base class's hide
        // handling already sees the completed state.
        isCompleted = true
        request?.onCompleteShown()
        super.onAdHidden(ad)
    }

    override fun release() {
        ad.destroy()
        super.release()
    }
}

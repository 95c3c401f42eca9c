/*
 * Runs the ad SDK setup and the banner, interstitial and rewarded ad objects for one attached
 * Activity, switching them on or off from two inputs: the enable flag set by the app and the GDPR
 * consent flow. attachActivity subscribes to the combination of both. A true value starts Amazon
 * (when configured) and AppLovin, whose init callback marks the instance initialized and may
 * pre-cache fullscreen ads, while a false value releases every ad object. Ad objects are built
 * lazily from the current activity and call back into the listener methods, which forward
 * impressions and revenue to subjects and to the impression and Adjust trackers. Ads stay off
 * until setEnabled is called at least once.
 */
package com.obnenor.advertizer

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

import io.reactivex.rxjava3.disposables.CompositeDisposable

import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.subscribeBy

import app.ads2.AdsImpressionData
import app.ads2.AdsSdk
import app.consent2.GdprConsent

import android.app.Activity
import android.app.Application
import android.util.Log

import androidx.annotation.MainThread
import androidx.preference.PreferenceManager

import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.obnenor.advertizer.ads.Banner
import com.obnenor.advertizer.ads.FullscreenAd
import com.obnenor.advertizer.ads.ImpressionListener
import com.obnenor.advertizer.ads.Interstitial
import com.obnenor.advertizer.ads.RevenueListener
import com.obnenor.advertizer.ads.Rewarded
import com.obnenor.advertizer.common.AdsCancel
import com.obnenor.advertizer.common.AdsKeys
import com.obnenor.advertizer.common.AppAdInfo
import com.obnenor.advertizer.common.Configurator
import com.obnenor.advertizer.debug.LoadingEvent
import com.obnenor.advertizer.debug.LoadingEventTracker
import com.obnenor.advertizer.debug.RequestSource
import com.obnenor.advertizer.utils.AmazonServiceHelper
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkSettings
import com.fyber.inneractive.sdk.external.InneractiveAdManager

import logging.Logger2

/**
 * keySet runs once in init against a fresh AdsKeys, so key values are fixed for the life of the
 * instance; the verbose and test flags are read again on every initSDK run.
 */
class Advertizer(
    private val app: Application,
    private val isVerboseLogging: Boolean = false,
    private val isTestMode: Boolean = false,
    keySet: AdsKeys.() -> Unit,
) : ImpressionListener,
    RevenueListener {
    /**
     * Only one activity is held at a time, and every lazy ad getter returns null while this is
     * null.
     */
    private var activity: Activity? = null
    private val compositeDisposable = CompositeDisposable()
    /**
     * Starts without a value, so the combined enable stream in attachActivity emits nothing until
     * setEnabled has been called.
     */
    private val enabledSubject = BehaviorSubject.create<Boolean>()
    private val gdpr by lazy { GdprConsent(app) }
    private var bannerInst: Banner? = null
    private var interInst: Interstitial? = null
    /**
     * Holds a rewarded ad that was still unreleased after releaseSDK; while it is set and not
     * released, getRewarded will not build a new one.
     */
    private var lostRewarded: Rewarded? = null
    private var rewardedInst: Rewarded? = null

    val configurator: Configurator

    private val interLoadTracker = LoadingEventTracker()
    private val rewardLoadTracker = LoadingEventTracker()
    /**
     * Set to true in the AppLovin init callback and back to false on every release; onInitialized
     * only passes the true values.
     */
    private var isInitializedSubject = BehaviorSubject.createDefault(false)
    private val impressionEventSubject: Subject<AppAdInfo> = PublishSubject.create<AppAdInfo>()
    private val rewardedReadySubject = BehaviorSubject.createDefault(false)
    private val interstitialReadySubject = BehaviorSubject.createDefault(false)
    private val revenuePaidEventSubject: Subject<AppAdInfo> = PublishSubject.create<AppAdInfo>()

    private var userId: String? = null

    /**
     * userId starts from the configured AppLovin id so that initSDK can apply it before the SDK
     * initializes.
     */
    init {
        val keys = AdsKeys()
        keySet(keys)
        configurator = Configurator(keys)
        userId = configurator.appLovinUserId
        removeLegacyGDPRPrefs()
    }

    /**
     * Writes the same flag to all three formats, so consent or enable changes switch banner,
     * interstitial and rewarded together.
     */
    private fun enableAds(enabled: Boolean) {
        configurator.banner.isAllow.set(enabled)
        configurator.interstitial.isAllow.set(enabled)
        configurator.rewarded.isAllow.set(enabled)
    }

    /**
     * Built on first use and then cached until releaseSDK clears it; returns null while no
     * activity is attached.
     */
    private fun getInterstitial(): Interstitial? {
        if (interInst == null) {
            interInst = activity?.let {
                Interstitial(it, configurator.interstitial, interstitialReadySubject, this, this, interLoadTracker)
            }
        }
        return interInst
    }

    /**
     * Example: if releaseSDK parked an unreleased ad in lostRewarded, this returns null until that
     * ad reports isReleased or requestFullScreenAd force-releases it.
     */
    private fun getRewarded(): Rewarded? {
        if (rewardedInst == null) {
            val lostRew = lostRewarded
            if (lostRew == null || lostRew.isReleased) {
                rewardedInst = activity?.let {
                    Rewarded(it, configurator.rewarded, rewardedReadySubject, this, this, rewardLoadTracker)
                }
            }
        }
        return rewardedInst
    }

    private fun initSDK() {
        Logger2.logger.log("[Advertizer] initSDK")
        // A late emission from the enable stream after detaching does nothing here, because no
        // activity remains.
        val activity = activity ?: return
        if (configurator.isAmazonEnabled) {
            AmazonServiceHelper.init(activity, configurator.amazonAppId)
            AmazonServiceHelper.setLogsEnabled(isVerboseLogging)
            AmazonServiceHelper.setTestModeEnabled(isTestMode)
        }
        val sdkSettings = AppLovinSdkSettings(activity)
        sdkSettings.setVerboseLogging(isVerboseLogging)
        AppLovinSdk.getInstance(sdkSettings, activity).let {
            it.setMediationProvider(AppLovinMediationProvider.MAX)
            // The user id is set before initializeSdk so it is already in place for the first
            // requests.
            userId?.let { id -> it.userIdentifier = id }
            if (isVerboseLogging) {
                InneractiveAdManager.setLogLevel(Log.VERBOSE)
            }
            it.initializeSdk {
                notifyInitialized()
            }
        }
    }

    private fun notifyInitialized() {
        isInitializedSubject.onNext(true)
        // Pre-caching runs only after the SDK reports it is initialized, and only for formats
        // whose configuration allows it.
        if (configurator.interstitial.isAllowPreCacheOnStart.get()) {
            Logger2.logger.log("[Advertizer] Try to preCache inter")
            getInterstitial()?.preCacheAd(RequestSource.START_PRECACHE)
        }
        if (configurator.rewarded.isAllowPreCacheOnStart.get()) {
            Logger2.logger.log("[Advertizer] Try to preCache Rewarded")
            getRewarded()?.preCacheAd(RequestSource.START_PRECACHE)
        }
    }

    private fun releaseSDK() {
        Logger2.logger.log("[Advertizer] releaseSDK")
        bannerInst?.release()
        bannerInst = null
        interInst?.release()
        interInst = null
        rewardedInst?.release()
        // If release() left the rewarded ad unreleased, it is parked in lostRewarded instead of
        // being dropped, which blocks a second rewarded instance.
        if (rewardedInst?.isReleased == false) {
            lostRewarded = rewardedInst
        }
        rewardedInst = null
        isInitializedSubject.onNext(false)
        interLoadTracker.release()
        rewardLoadTracker.release()
    }

    /**
     * Runs on every construction and deletes these IAB keys from the default shared preferences.
     */
    private fun removeLegacyGDPRPrefs() {
        PreferenceManager
            .getDefaultSharedPreferences(app)
            .edit()
            .apply {
                remove("IABConsent_SubjectToGDPR")
                remove("IABConsent_ConsentString")
                remove("IABConsent_LastUpdated")
                apply()
            }
    }

    private fun trackAdsImpression(adInfo: AppAdInfo) {
        val adNetwork = adInfo.networkName
        val impressionRevenueNull: Double = adInfo.revenueValue
        val adUnitIds: String = adInfo.adUnitId
        val adPlacements: String? = adInfo.placement
        val data = AdsImpressionData(
            sourceNetwork = adNetwork,
            adFormat = adInfo.adFormat.displayName,
            adUnitName = adInfo.adFormat.displayName,
            revenue = impressionRevenueNull,
            adUnitId = adUnitIds,
            placement = adPlacements,
        )
        AdsSdk.sharedInstance?.trackAdImpression(data)
        // Only a negative revenue skips the Adjust report, so zero-revenue impressions are still
        // sent, unlike onRevenuePaid, which needs a value above zero.
        if (!(impressionRevenueNull < 0.0)) {
            // Revenue is reported in USD, and a missing placement is sent as an empty string.
            val adjustAdRevenue = AdjustAdRevenue("applovin_max_sdk")
            adjustAdRevenue.setRevenue(impressionRevenueNull, "USD")
            adjustAdRevenue.setAdRevenueNetwork(adNetwork)
            adjustAdRevenue.setAdRevenueUnit(adUnitIds)
            adjustAdRevenue.setAdRevenuePlacement(adPlacements ?: "")

            Adjust.trackAdRevenue(adjustAdRevenue)
        }
    }

    @MainThread
    fun attachActivity(activity: Activity) {
        Logger2.logger.log("[Advertizer] attachActivity: ${activity.javaClass.name}")
        // Attaching a new activity first detaches the old one, which clears the previous
        // subscription and releases its ads.
        this.activity?.let { detachActivity(it) }
        this.activity = activity
        // combineLatest waits until both streams have emitted; for example, enabled true with
        // consent false yields false, and a later consent true yields true, which sets the allow
        // flags and runs initSDK on the main thread. The outer distinctUntilChanged stops repeated
        // true values from initializing twice.
        Observables
            .combineLatest(
                enabledSubject.distinctUntilChanged(),
                gdpr.grantedFlow.distinctUntilChanged(),
            ) { e, g -> e && g }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Logger2.logger.logError(it) },
                onNext = {
                    enableAds(it)
                    if (it) {
                        initSDK()
                    } else {
                        releaseSDK()
                    }
                },
            ).also {
                compositeDisposable.add(it)
            }
    }

    @MainThread
    fun detachActivity(activity: Activity) {
        Logger2.logger.log("[Advertizer] detachActivity: ${activity.javaClass.name}")
        // A detach from an activity other than the current one is ignored, so a late callback from
        // an old activity cannot tear down the new one.
        if (this.activity != activity) return
        this.activity = null
        // Clearing the disposable ends the enable and consent subscription, so later changes no
        // longer start or release the SDK.
        compositeDisposable.clear()
        releaseSDK()
        // The parked rewarded ad is forgotten once it reports released, so a later attach can
        // build a new one.
        lostRewarded?.also { if (it.isReleased) lostRewarded = null }
    }

    fun getBanner(): Banner? {
        if (bannerInst == null) {
            bannerInst = activity?.let {
                // The banner gets the onInitialized stream so it can wait for SDK init before
                // acting on it.
                Banner(it, configurator.banner, onInitialized, this, this)
            }
        }
        return bannerInst
    }

    /**
     * Each read builds a new filtered stream; because the source is a BehaviorSubject, a
     * subscriber that arrives after init gets Unit at once.
     */
    val onInitialized: Observable<Unit>
        get() = isInitializedSubject.filter { it }.map { }

    fun getUserId(): String? = userId

    /**
     * Checking readiness also creates the interstitial if an activity is attached and none exists
     * yet.
     */
    fun isInterstitialReady() = getInterstitial()?.isAdReady
        ?: false

    fun isRewardedReady() = getRewarded()?.isAdReady
        ?: false

    fun observeImpressionEvents(): Subject<AppAdInfo> = impressionEventSubject

    fun observeInterLoadingEvents(): Observable<LoadingEvent> = interLoadTracker.eventSubject

    fun observeInterstitialAdStatus(): BehaviorSubject<Boolean> = interstitialReadySubject

    fun observeRevenuePaidEvents(): Subject<AppAdInfo> = revenuePaidEventSubject

    fun observeRewardLoadingEvent(): Observable<LoadingEvent> = rewardLoadTracker.eventSubject

    fun observeRewardedAdStatus(): BehaviorSubject<Boolean> = rewardedReadySubject

    override fun onImpression(info: AppAdInfo) {
        Logger2.logger.log("[Advertizer] onImpression type=${info.adFormat} network=${info.networkName}")
        impressionEventSubject.onNext(info)
        trackAdsImpression(info)
    }

    override fun onRevenuePaid(info: AppAdInfo) {
        Logger2.logger.log("[Advertizer] onRevenuePaid type=${info.adFormat} network=${info.networkName}")
        // Zero or negative revenue is logged but not forwarded to subscribers.
        if (info.revenueValue > 0) {
            revenuePaidEventSubject.onNext(info)
        }
    }

    fun requestFullScreenAd(type: FullscreenAd.Type, request: FullscreenAd.RequestCallback): FullscreenAd? {
        // A rewarded request force-releases any parked ad first, so getRewarded can build a new
        // instance.
        if (type == FullscreenAd.Type.REWARDED) {
            lostRewarded?.forceRelease()
            lostRewarded = null
        }
        val ad = when (type) {
            FullscreenAd.Type.INTERSTITIAL -> getInterstitial()
            FullscreenAd.Type.REWARDED -> getRewarded()
        }
        if (ad == null) {
            Logger2.logger.logException(
                IllegalStateException("Illegal state: initialization error."),
                "[Advertizer] Initialization error while request ${type.shortName}",
            )
            return null
        }
        ad.requestShow(request)
        // The other format's pending request is cancelled with NEW_REQUEST; for example, asking
        // for a rewarded ad cancels an interstitial that is still waiting to show.
        val lost = when (type) {
            FullscreenAd.Type.INTERSTITIAL -> rewardedInst
            FullscreenAd.Type.REWARDED -> interInst
        }
        if (lost?.hasPendingRequest == true) {
            lost.cancel(AdsCancel.NEW_REQUEST)
        }
        return ad
    }

    /**
     * Resets the session state of both loading trackers.
     */
    fun resetSession() {
        interLoadTracker.reset()
        rewardLoadTracker.reset()
    }

    fun setEnabled(enable: Boolean) {
        enabledSubject.onNext(enable)
    }

    /**
     * An unchanged id is ignored. A null id is stored but not sent, and a non-null id reaches
     * AppLovin now only if the SDK is already initialized; otherwise initSDK applies it later.
     */
    fun setUserId(id: String?) {
        if (userId == id) return
        userId = id
        if (userId == null) return
        val activity = activity ?: return
        AppLovinSdk.getInstance(activity).let {
            if (it.isInitialized) {
                it.userIdentifier = userId
            }
        }
    }

    /**
     * Does nothing while no activity is attached, since the SDK instance is looked up through the
     * activity.
     */
    fun showMediationDebug() {
        activity?.let {
            AppLovinSdk.getInstance(it).showMediationDebugger()
        }
    }
}

/*
 * Runs one kind of fullscreen AppLovin MAX ad through request, load, show and background reload. A
 * caller passes a RequestCallback to requestShow. If an ad is already loaded, control goes
 * straight to onAdInstanceReady; otherwise startAdRequest loads one under a timeout, and
 * hasPendingRequest marks that a caller is waiting. The MaxAdListener callbacks then settle that
 * pending request, push readiness into adReadySubject and, after a hide or a failure, schedule a
 * reload with growing delay on a main-looper handler. Subclasses supply the actual load, show and
 * readiness logic.
 */
package com.obnenor.advertizer.ads

import android.app.Activity
import android.app.ActivityManager
import android.os.Handler
import androidx.annotation.CallSuper
import com.obnenor.advertizer.common.AdsCancel
import com.obnenor.advertizer.common.AdsError
import com.obnenor.advertizer.common.getMapAdsError
import com.obnenor.advertizer.debug.LoadingEventTracker
import com.obnenor.advertizer.debug.RequestSource
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import timber.log.Timber
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.math.min
import kotlin.math.pow

abstract class FullscreenAd(
    val activity: Activity,
    private val adReadySubject: BehaviorSubject<Boolean>,
    impressionListener: ImpressionListener,
    revenueListener: RevenueListener,
    private val loadingTracker: LoadingEventTracker
) : BaseAds(
    impressionListener, revenueListener
), MaxAdListener {

    enum class Type(val shortName: String) {
        INTERSTITIAL("inter"),
        REWARDED("reward")
    }

    abstract val adType: Type
    abstract val isAdReady: Boolean
    abstract val isEnabled: Boolean
    abstract val isCompleted: Boolean
    /**
     * Used by startAdRequest when the callback's timeOutSec is null.
     */
    abstract val defaultTimeoutSec: Long

    abstract fun loadAdInstance()

    /**
     * Show loaded ad.
     */
    abstract fun showAdInstance(placement: String?, impressionId: String)

    /**
     * This function is called when ad instance was ready to be shown.
     * @param preloaded - is this ad already preloaded, or it was loaded right now in this request.
     */
    abstract fun onAdInstanceReady(preloaded: Boolean)

    /**
     * Only preCacheAd posts to this handler in this class, so resetPrecacheAttempts can clear all
     * of its messages to drop scheduled reloads.
     */
    private val messageHandler = Handler(activity.mainLooper)
    private var requestDisposable: Disposable? = null
    /**
     * Counts reloads scheduled since the last successful load or new request, and sets the backoff
     * delay.
     */
    private var precacheAttempts = 0
    /**
     * True only while a caller waits on startAdRequest's load; load success, load failure, timeout
     * and cancel each set it back to false.
     */
    var hasPendingRequest = false
    var request: RequestCallback? = null

    var isReleased = false
        private set

    /**
     * Start request for this ad.
     */
    @CallSuper
    open fun requestShow(requestCallback: RequestCallback) {
        // Ends any earlier pending request with NEW_REQUEST before its callback is replaced.
        cancel(AdsCancel.NEW_REQUEST)
        request = requestCallback
        Timber.d("[Advertizer] [$adType] requestShow()")
        // A disabled ad is canceled at once, but the callback stays stored in request.
        if (!isEnabled) {
            request?.onCanceled(AdsCancel.ADS_DISABLED)
            return
        }
        onNewRequest()
    }

    /**
     * Show loaded ad instance.
     */
    fun showAd(preloaded: Boolean) {
        Timber.d("[Advertizer] [$adType] showAd() preloaded=$preloaded")
        try {
            // Each show gets a fresh impression id from generateImpressionId.
            impressionId = generateImpressionId()
            showAdInstance(request?.placement, impressionId!!)
        } catch (e: Exception) {
            Timber.e(e, "[Advertizer] [$adType] Error while showing ad instance.")
        }
    }

    /**
     * Calls every time new request to show ad is fired.
     * By default it checks for already loaded ad. If such ad found, then onAdInstanceReady(true) is called.
     * Otherwise new request to load new ad called.
     */
    @CallSuper
    open fun onNewRequest() {
        // Drops any scheduled reload so it cannot start a second load alongside this request's
        // load.
        resetPrecacheAttempts()
        request?.onAddToQueue()
        when (isAdReady) {
            true -> {
                onAdInstanceReady(true)
            }
            else -> {
                startAdRequest()
            }
        }
    }

    /**
     * Starts loading of a new ad instance and reports it to the loading tracker.
     * The placement is tracked only for requests, not for precaching.
     */
    private fun loadAd(source: RequestSource, precache: Boolean) {
        Timber.d("[Advertizer] [$adType] loadAd() precache=$precache")
        loadingTracker.trackStart(source, when (precache) {
            true -> null
            else -> request?.placement
        })
        loadAdInstance()
    }

    private fun resetPrecacheAttempts() {
        precacheAttempts = 0
        messageHandler.removeCallbacksAndMessages(null)
    }

    // Loads an ad for the pending request and fails the request if no ad arrives before the timeout.
    private fun startAdRequest() {
        Timber.d("[Advertizer] [$adType] startAdRequest()")
        val timeoutSec = request?.timeOutSec ?: defaultTimeoutSec
        hasPendingRequest = true
        requestDisposable?.dispose()
        // The emitter is never signalled, so this Single ends only by a timeout error or by
        // disposal; onAdLoaded disposes it when the ad arrives in time.
        requestDisposable = Single.create<Unit> {
            loadAd(RequestSource.EVENT, false)
        }
            .timeout(timeoutSec, TimeUnit.SECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { error ->
                    if (error is TimeoutException) {
                        Timber.w("[Advertizer] [$adType] Timeout: failed to load ad for $timeoutSec seconds.")
                    } else {
                        Timber.e(
                            error, "[Advertizer] [$adType] Failed to load ad."
                        )
                    }
                    onRequestFailed(AdsError.fromThrowable(error), false)
                }
            )
    }

    /**
     * This function called when different error happens.
     * This class defines the basic logic behaviour for request errors.
     * For the different strategy you can override this function as you need.
     */
    @CallSuper
    open fun onRequestFailed(error: AdsError, displayFailed: Boolean) {
        // Display failures reach request.onError even when no request is pending, while load
        // failures reach it only while one is pending.
        if (hasPendingRequest || displayFailed) {
            hasPendingRequest = false
            requestDisposable?.dispose()
            request?.onError(error)
        }
        // Every failure schedules a backoff reload, whether or not a caller was notified.
        preCacheAd(if (displayFailed) RequestSource.DISPLAY_FAILED else RequestSource.LOAD_FAILED)
    }

    /**
     * Cancel this request.
     */
    fun cancel(cancel: AdsCancel? = null) {
        // Only a waiting request hears onCanceled, but disposeRequest clears the stored callback
        // either way.
        if (hasPendingRequest) {
            hasPendingRequest = false
            request?.onCanceled(cancel ?: AdsCancel.MANUAL)
        }
        disposeRequest()
    }

    /**
     * Dispose request.
     */
    @CallSuper
    open fun disposeRequest() {
        requestDisposable?.dispose()
        request = null
        hasPendingRequest = false
    }

    // Schedules a new load after 2^attempts seconds, capped at 64 seconds.
    fun preCacheAd(source: RequestSource) {
        // Counting before computing means the first retry waits 2 s, the third waits 2^3 = 8 s =
        // 8000 ms, and the sixth and later each wait 64 s.
        precacheAttempts += 1
        val delay = TimeUnit.SECONDS.toMillis(
            2.0.pow(min(6, precacheAttempts)).toLong()
        )
        Timber.d("[Advertizer] [$adType] preCacheAd() delay=$delay")
        messageHandler.postDelayed({
            loadAd(source, true)
        }, delay)
    }

    @CallSuper
    override fun release() {
        // Any waiting request is canceled with MANUAL and scheduled reloads are dropped before
        // isReleased turns true.
        super.release()
        cancel(AdsCancel.MANUAL)
        resetPrecacheAttempts()
        isReleased = true
    }

    fun isAppForeground(): Boolean {
        // getMyMemoryState fills the new RunningAppProcessInfo for this process; both foreground
        // and visible importance count as foreground.
        val state = ActivityManager.RunningAppProcessInfo().also { ActivityManager.getMyMemoryState(it) }
        return state.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                state.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
    }

    override fun onAdClicked(ad: MaxAd) {
        Timber.d("[Advertizer] [$adType] onAdClicked() ${ad.networkName}")
        request?.onClick()
    }

    override fun onAdHidden(ad: MaxAd) {
        Timber.d("[Advertizer] [$adType] onAdHidden() ${ad.networkName}")
        // Closing reports whether the subclass marks the ad completed, then publishes the new
        // readiness and schedules the next reload.
        request?.onClosed(isCompleted)
        adReadySubject.onNext(isAdReady)
        preCacheAd(RequestSource.AD_HIDDEN)
    }

    override fun onAdDisplayed(ad: MaxAd) {
        Timber.d("[Advertizer] [$adType] onAdDisplayed() ${ad.networkName}")
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        Timber.w(
            "[Advertizer] [$adType] onAdDisplayFailed() " +
                    "network=${ad.networkName} error=[${error.code}] ${error.message}"
        )
        onRequestFailed(error.getMapAdsError(), true)
        adReadySubject.onNext(isAdReady)
    }

    override fun onAdLoaded(ad: MaxAd) {
        Timber.d("[Advertizer] [$adType] onAdLoaded() ${ad.networkName}")
        loadingTracker.trackComplete()
        // A successful load resets the backoff, so the next failure waits 2 s again.
        resetPrecacheAttempts()
        adReadySubject.onNext(isAdReady)
        // When no caller is waiting, the loaded ad is reported only through adReadySubject.
        if (hasPendingRequest) {
            hasPendingRequest = false
            // Disposing stops the timeout before onAdInstanceReady(false) runs.
            requestDisposable?.dispose()
            onAdInstanceReady(false)
        }
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        Timber.w(
            "[Advertizer] [$adType] onAdLoadFailed() error=[${error.code}] ${error.message}"
        )
        // Records the MAX error code; onRequestFailed then notifies any waiting request and
        // schedules a retry.
        loadingTracker.trackError(error.code.toString())
        onRequestFailed(error.getMapAdsError(), false)
    }

    /**
     * Every hook defaults to a no-op, so callers override only the events they need; timeOutSec
     * and placement may be null.
     */
    open class RequestCallback(
        val timeOutSec: Long? = null,
        val placement: String? = null
    ) {
        open fun onAddToQueue() {}
        open fun onStartShow() {}
        open fun onClick() {}
        open fun onClosed(completed: Boolean) {}
        open fun onError(error: AdsError) {}
        open fun onCompleteShown() {}
        open fun onCanceled(cause: AdsCancel) {}
        open fun onReady(ready: Boolean, runnable: Runnable? = null) {}
    }
}

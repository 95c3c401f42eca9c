/*
 * Runs one rewarded fullscreen ad request at a time and publishes its progress and result through
 * three BehaviorSubjects. requestReward cancels any earlier request, stores the pending reward and
 * asks Advertizer for a rewarded ad. The callback then moves the state through Loading, Showing,
 * Complete, Error or Canceled on the main thread. On completion, or at once when the skip dev
 * setting is on, onRewardGranted counts the view, fires milestone analytics and emits the pending
 * reward to observeRewards subscribers. The showing flag is set on Showing and cleared only by
 * clearRequest, and while it is set, reset and cancellations leave the video alone.
 */
package rewards

import io.reactivex.rxjava3.core.Observable
import app.ads.RewardedResponse
import app.consent4.EventFactory
import app.consent4.EventTracker
import app.consent4.RewardsWatchedKeyMapper
import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import app.store.AppInfoRepository
import io.reactivex.rxjava3.subjects.BehaviorSubject
import com.obnenor.advertizer.Advertizer
import com.obnenor.advertizer.ads.FullscreenAd
import com.obnenor.advertizer.common.AdsCancel
import com.obnenor.advertizer.common.AdsError
import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractor
import com.talvotix.sdk.model.CampaignType
import remoteconfig.FeaturesRepository
import logging.Logger
import preference.increment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.state.FullnessRepository
import app.sound.SoundEffect
import app.sound.SoundManager
import app.support.ValueHolder
import app.billing.runOnMainThread
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.reflect.KClass

@Singleton
@SuppressLint("CheckResult")
class RewardAdManager @Inject constructor(
    private val campaigns: TrackCampaignsInteractor,
    private val storage: EventTracker,
    private val analytics: SoundManager,
    private val prefs: FullnessRepository,
    private val counterStore: AppInfoRepository,
    val advertizer: Advertizer,
    private val rewardConfig: FeaturesRepository,
) {

    /**
     * Handle of the ad currently requested; cancelRequest cancels through it and clearRequest
     * nulls it.
     */
    private var activeAd: FullscreenAd? = null

    /**
     * True from the Showing state until clearRequest; while true, reset returns early, onCanceled
     * does nothing and the loading timeout clears instead of going Idle.
     */
    private var showing = false

    /**
     * Replays the last holder to new subscribers, so a granted reward still reaches later
     * subscribers until clearRequest emits an empty holder.
     */
    private val rewardSubject = BehaviorSubject.create<ValueHolder<RewardBase>>()

    /**
     * Latest RewardState, replayed to each new subscriber of observeStateOf.
     */
    private val stateSubject = BehaviorSubject.create<RewardState>()

    /**
     * False only while Loading with a positive rewardLoadingTimeout; true in every other case.
     */
    private val canShowSubject = BehaviorSubject.create<Boolean>()

    /**
     * Main-looper handler used only for the loading-timeout runnable;
     * removeCallbacksAndMessages(null) drops it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Reward of the current request; emitted by onRewardGranted and matched by class in
     * observeStateOf.
     */
    private var pendingReward: RewardBase? = null

    init {
        stateSubject.subscribe {
            Logger.d("rewarded state : ${it.state}")
        }
    }

    @MainThread
    fun reset() {
        // A video on screen must not be torn down, so reset does nothing until clearRequest has
        // run.
        if (showing) return

        // Cancels the live ad, if any, with the MANUAL cause, then the state returns to Idle.
        cancelRequest(newRequest = false)
        clearRequest()
        setState(RewardState(VideoAdStatus.Idle))
    }

    private fun cancelRequest(newRequest: Boolean) {
        Logger.d("cancelRequest")

        // NEW_REQUEST tells onCanceled that a replacement request follows, so it skips publishing
        // Canceled; reset uses MANUAL.
        val cancel = if (newRequest) AdsCancel.NEW_REQUEST else AdsCancel.MANUAL
        activeAd?.cancel(cancel)

        clearRequest()
    }

    private fun setState(state: RewardState) {
        if (state.state == VideoAdStatus.Showing) {
            showing = true
        }
        stateSubject.onNext(state)

        // Example: a timeout of 0 gives true in every state; a timeout of 3000 gives false while
        // Loading and true otherwise.
        val canShow = (rewardConfig.rewardLoadingTimeout <= 0 || state.state != VideoAdStatus.Loading)
        canShowSubject.onNext(canShow)
    }

    /**
     * Delivers granted rewards that match predicate on the main thread and tracks a watched event
     * for each delivery to each subscriber; a new subscriber gets the last grant if nothing has
     * cleared it since.
     */
    fun observeRewards(predicate: (RewardBase) -> Boolean): Observable<RewardBase> {
        return rewardSubject
            .filter(HasValueFilter)
            .map(RewardExtractor)
            .filter(predicate)
            .doOnNext { storage.onRewardedVideoWatched(prefs) }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** The rewards of one class, as the requests of that kind name it. */
    fun observeRewards(kc: KClass<*>): Observable<RewardBase> = observeRewards { kc.isInstance(it) }

    /**
     * Filters by T's class, then casts, so the stream emits only T instances.
     */
    inline fun <reified T : Any> observeRewards(): Observable<T> = observeRewards(T::class).cast(T::class.java)

    inline fun <reified T : Any> observeStateOf(): Observable<RewardState> = observeStateOf(T::class)

    /**
     * Repeats are dropped first, then a value passes only after 500 ms without a change, so a
     * brief Loading does not flicker the result.
     */
    fun observeCanShow(): Observable<Boolean> {
        return canShowSubject
            .distinctUntilChanged()
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * With a null kc every state passes; otherwise a state passes only while pendingReward's exact
     * class equals kc, checked at emission time, so subclasses do not match. Example: reset clears
     * pendingReward before publishing Idle, so a non-null kc never sees that Idle.
     */
    fun observeStateOf(kc: KClass<*>?): Observable<RewardState> {
        return stateSubject
            .filter {
                kc?.let {
                    pendingReward?.let { reward ->
                        reward::class == kc
                    } ?: false
                } ?: true
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun onRewardGranted(adType: String, productId: String) {
        // Complete is published before the analytics and before the reward, so state observers see
        // it first.
        setState(RewardState(VideoAdStatus.Complete))

        storage.trackRewardedVideoRequest(RewardedResponse.WATCHED, adType)

        // Inside with(counterStore), the members of storage need the this@RewardAdManager
        // qualifier.
        with(counterStore) {
            // Incremented before it is read, so the fifth grant reads 5.
            rewardsWatchedCounter.increment()

            val counterValue = rewardsWatchedCounter.get()

            this@RewardAdManager.storage.trackPeriodicEvents(
                counterValue,
                listOf(5, 10, 15, 20, 25, 30, 40, 50, 70, 100, 200),
                baseEventName = RewardsWatchedKeyMapper,
                gandalfOnly = false,
                adjustEventName = RewardsWatchedKeyMapper
            )


            val preferences = this@RewardAdManager.storage.preferences
            val eventSink = this@RewardAdManager.storage.eventSink

            // event tracking
            val oneShotKey = when (counterValue) {
                5 -> "h1572j"
                10 -> "bn3vmx"
                else -> ""
            }

            val eventKey = when (counterValue) {
                5, 10 -> "d0_${counterValue}_rewarded_videos"
                else -> ""
            }

            // Fires only at counts 5 and 10, and only within 24 hours of gdprAcceptionDate.
            // Example: the tenth grant 3 hours after acceptance tracks d0_10_rewarded_videos plus
            // its paired one-shot key, while the same grant 30 hours later tracks neither.
            if (eventKey.isNotEmpty() &&
                System.currentTimeMillis() - preferences.gdprAcceptionDate <= TimeUnit.HOURS.toMillis(
                    24
                )
            ) {

                eventSink.track(EventFactory.create(eventKey))

                EventTracker.trackAdjustEvent(EventFactory.create(oneShotKey))
            }


            // Milestone counts mapped to events; an event is skipped when it is already in
            // preferences.oneShotEvents and is recorded with addOneShotEvent after it is sent.
            val interEvent = when (counterValue) {
                10 -> "inter_15_reward_10_watched"
                25 -> "inter_35_reward_25_watched"
                50 -> "inter_70_reward_50_watched"
                70 -> "inter_100_reward_70_watched"
                100 -> "inter_150_reward_100_watched"
                else -> ""
            }
            if (interEvent.isNotEmpty()) {
                val events = preferences.oneShotEvents
                if (events.contains(interEvent).not()) {
                    eventSink.track(EventFactory.create(interEvent))
                    this@RewardAdManager.storage.addOneShotEvent(interEvent)
                }
            }
        }


        // A grant with no pending reward, as after clearRequest, still publishes Complete and
        // analytics but emits no reward.
        if (pendingReward != null) {
            campaigns.trackRewardGranted(productId)
            // pendingReward stays set after this emission until clearRequest runs.
            rewardSubject.onNext(ValueHolder(pendingReward!!))
        }
    }

    @MainThread
    fun requestReward(
        reward: RewardBase,
        campaignType: CampaignType,
        adType: String,
        productId: String
    ) {
        // The earlier ad is cancelled with NEW_REQUEST, so its callback does not publish Canceled
        // over this request's state.
        cancelRequest(newRequest = true)
        clearRequest()

        // Set before any state change, so observeStateOf(kc) matches and the skip path below finds
        // it.
        pendingReward = reward

        setState(RewardState(VideoAdStatus.Idle))

        // The dev skip setting grants at once without loading an ad, so the state goes from Idle
        // straight to Complete.
        if (prefs.skipReward) {
            onRewardGranted(adType, productId)
            return
        }

        // Every callback except onClick runs its work through runOnMainThread, keeping subject and
        // field updates on the main thread.
        val callback = object : FullscreenAd.RequestCallback(
            timeOutSec = rewardConfig.rewardRequestTimeout,
            placement = adType
        ) {
            override fun onAddToQueue() {
                runOnMainThread {
                    setState(RewardState(VideoAdStatus.Loading))
                    if (rewardConfig.rewardLoadingTimeout > 0) {
                        // If loading outlasts rewardLoadingTimeout ms, state returns to Idle. The
                        // start of showing and clearRequest both remove this timer.
                        handler.postDelayed(
                            {
                                if (showing) {
                                    clearRequest()
                                } else {
                                    // Going Idle turns canShow true again after the debounce,
                                    // while the ad request itself is left uncancelled.
                                    setState(RewardState(VideoAdStatus.Idle))
                                }
                            },
                            rewardConfig.rewardLoadingTimeout
                        )
                    }
                }
            }

            override fun onStartShow() {
                runOnMainThread {
                    handler.removeCallbacksAndMessages(null)
                    setState(RewardState(VideoAdStatus.Showing))
                }
            }

            override fun onCompleteShown() {
                runOnMainThread {
                    onRewardGranted(adType, productId)
                }
            }

            override fun onError(error: AdsError) {
                runOnMainThread {
                    analytics.play(SoundEffect.Error)

                    //Send analytics
                    if (error is AdsError.NoFill) {
                        // Every error other than NoFill is reported as NO_INTERNET, including
                        // those mapped below to NoFill or Unknown.
                        storage.trackRewardedVideoRequest(RewardedResponse.NO_VIDEO, adType)
                    } else {
                        storage.trackRewardedVideoRequest(RewardedResponse.NO_INTERNET, adType)
                    }

                    // Example: NetworkTimeout becomes NoInternet, InternalTimeout becomes NoFill
                    // and any other error becomes Unknown; toMessageRes turns this into a message.
                    val rewardedError = when {
                        error == AdsError.NoNetwork || error == AdsError.NetworkTimeout ->
                            RewardedError.NoInternet

                        error == AdsError.NoFill || error == AdsError.AdLoadFailed ||
                                error == AdsError.InternalTimeout ->
                            RewardedError.NoFill

                        else ->
                            RewardedError.Unknown
                    }
                    // Published before clearRequest, so observeStateOf(kc) still sees
                    // pendingReward and lets the Error through.
                    setState(RewardState(VideoAdStatus.Error, rewardedError))
                    clearRequest()

                    campaigns.trackAdsFailed(campaignType = campaignType, reason = error.message)
                }
            }

            override fun onCanceled(cause: AdsCancel) {
                runOnMainThread {
                    // While a video is on screen, cancels are ignored entirely, tracking included.
                    if (showing.not()) {
                        // NEW_REQUEST comes from requestReward replacing this request; publishing
                        // Canceled or clearing here would wipe the new request's state.
                        if (cause != AdsCancel.NEW_REQUEST) {
                            setState(RewardState(VideoAdStatus.Canceled, cause))
                            clearRequest()
                        }
                        campaigns.trackAdsFailed(campaignType = campaignType, reason = cause.message)
                    }
                }
            }

            override fun onClick() {
                // Not wrapped in runOnMainThread; it touches no manager state.
                campaigns.trackRewardAdsClick(productId)
            }

            override fun onClosed(completed: Boolean) {
                runOnMainThread {
                    // A close after completion needs nothing here. An early close reports
                    // Unwatched, published before clearing for the same filter reason as in
                    // onError.
                    if (completed.not()) {
                        storage.trackRewardedVideoRequest(RewardedResponse.CLOSED, adType)
                        setState(RewardState(VideoAdStatus.Error, RewardedError.Unwatched))
                        clearRequest()
                    }
                }
            }
        }
        // Kept for cancelRequest; clearRequest later nulls it without cancelling it.
        activeAd = advertizer.requestFullScreenAd(
            FullscreenAd.Type.REWARDED,
            callback
        )
    }

    /**
     * Runs on the error, cancel and timeout paths and from reset and requestReward. The empty
     * holder replaces any replayed reward so new observeRewards subscribers get no old grant, and
     * removing the handler callbacks stops a pending loading timeout.
     */
    fun clearRequest() {
        activeAd = null
        pendingReward = null
        rewardSubject.onNext(ValueHolder(null))
        showing = false

        handler.removeCallbacksAndMessages(null)
    }
}

/**
 * A reward that reached its screen counts as one more rewarded video watched, unless the dev
 * setting skipped the video.
 */
private fun EventTracker.onRewardedVideoWatched(devSettings: FullnessRepository) {
    // With skipReward on, onRewardGranted still counts the grant and tracks WATCHED, but this
    // event is not sent.
    if (!devSettings.skipReward) trackEvent("Rewarded Video Watched")
}

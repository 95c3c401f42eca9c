/*
 * Main-screen view model that starts its reactive subscriptions at construction and hands results
 * to the activity through LiveData events. A session start, accepted only after GDPR consent is
 * granted, increments the stored session counters, sends any deep-link bonus tracking queued
 * before it and, from the second session on, requests a session-started campaign. Other streams
 * drive league-promotion dialogs, come-back bonuses, the no-connection dialog, default sound
 * settings and whether ads are enabled. Campaign members are forwarded to CampaignHandler, which
 * shows popups over the activity passed to attachActivity until detachActivity.
 */
package com.obnenor.numberama.activity

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.factories.BoosterManager
import app.factories.useHint
import app.factories.useUndo
import app.bonus.toBonusType
import app.campaign.CampaignEvent
import app.campaign.HintBuckets
import com.obnenor.advertizer.Advertizer
import com.obnenor.numberama.activity.campaigns.CampaignHandler
import com.obnenor.numberama.activity.campaigns.CampaignView
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.obnenor.numberama.company_promo.BooleanStateHolder
import com.obnenor.numberama.league.LeagueStatus
import com.obnenor.numberama.league.new_dialog.NewLeagueDialogResult
import com.talvotix.sdk.model.Campaign
import com.scottyab.rootbeer.RootBeer
import promo.ComebackBonusManager
import app.retry.ConnectivityManager2
import app.consent2.GdprConsent
import remoteconfig.FeaturesRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import app.league.LeagueManager
import app.league.LeagueTier
import app.router.ScreenCommand
import app.util.ui.isNetworkConnected
import app.notifications.NotificationType
import preferences.AppPreferences
import app.store.AppInfoRepository
import app.inapp.AppEvent
import app.inapp.CampaignBannerType
import app.navigation.ScreenRouter
import app.navigation.StatsFactory
import app.lifecycle.Clock
import shake.subscribeToShakes
import app.shop.ShopReward
import popup.PopupType
import timber.log.Timber
import app.consent4.EventTracker
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Implements CampaignView by delegation to campaignsVMDelegate, and also overrides several of its
 * members explicitly, each of which just forwards to that same delegate.
 */
class MainActivityViewModel @Inject constructor(
    private val app: Application,
    private val sessionTracker: Clock,
    private val adsInteractor: StartupDependencies,
    private val navigationInteractor: LaunchRouter,
    private val appInfoRepository: AppInfoRepository,
    private val campaignsVMDelegate: CampaignHandler,
    private val analytics: EventTracker,
    private val boosterManager: BoosterManager,
    private val router: ScreenRouter,
    private val gdpr: GdprConsent,
    private val appPreferences: AppPreferences,
    private val advertizer: Advertizer,
    private val comeBackBonusManager: ComebackBonusManager,
    private val featuresRepository: FeaturesRepository,
    private val leagueManager: LeagueManager,
    private val rootBeer: RootBeer,
    private val connectivityManager: ConnectivityManager2,
    private val companyPromoObserver: BooleanStateHolder
) : BaseViewModel(),
    CampaignView by campaignsVMDelegate {

    /**
     * Written by onDeeplinkOpened and read by onSessionStarted, so a StartSessionPromo link only
     * tags the session campaign if it arrives before the session starts.
     */
    var deepLinkParams: ActivityDeepLinkParams? = null
    /**
     * Becomes true on the first onSessionStarted and is never reset; until then, deep-link bonus
     * types are queued in pendingEvents instead of being tracked.
     */
    private var sessionStarted = false

    /**
     * Preference key for the time in milliseconds of the last retargeting grant; the default of -1
     * means no grant has been made yet.
     */
    private val retargetingBonusTimeKey = "RETARGETING_BONUS_TIME"
    val comeBackBonusEvent = SingleLiveEvent<CampaignEvent>()
    val showNewLeagueDialog = SingleLiveEvent<LeagueStatus>()
    /**
     * True asks the activity to show the no-connection dialog; false, posted only after a retry
     * with a working network, asks it to hide the dialog.
     */
    val showNoConnectionDialogEvent = MutableLiveData<Boolean>()

    private val pendingEvents = LinkedList<NotificationType>()

    /**
     * Kept so that observeShake can replace the subscription and both stopShakeObserve and
     * onCleared can end it.
     */
    private var shakeDisposable: Disposable? = null

    /**
     * Each call below subscribes immediately, so these streams run from the moment the view model
     * is created rather than when the activity first observes it.
     */
    init {
        listenToSessions()
        observeComeBackBonus()
        observeDefaultSoundsSettings()
        observeLeagueChange()
        observeNoInternetFeature()
        setupAdvertizer()
    }

    private fun checkIsDeviceRooted() {
        if (rootBeer.isRooted) {
            with(analytics) {
                trackEvent("Rooted Device Session")
            }
        }
    }

    /**
     * combineLatest waits until both streams have emitted, and the filter drops false consent
     * values, so no session counts before consent; after that, any new session or any further true
     * consent value calls onSessionStarted again.
     */
    private fun listenToSessions() {
        with(onClearedDisposable) {
            add(
                Observables.combineLatest(
                    sessionTracker.sessionStarted,
                    gdpr.grantedFlow.filter { it }
                ).subscribeBy {
                    onSessionStarted()
                }
            )
        }
    }

    private fun observeComeBackBonus() {
        with(onClearedDisposable) {
            add(
                comeBackBonusManager.events.subscribe {
                    // postValue is used, so it does not matter which thread the bonus manager
                    // emits on.
                    comeBackBonusEvent.postValue(it)
                }
            )
        }
    }

    /**
     * Called only from observeNoInternetFeature, each time the noInternetLock option turns true.
     */
    private fun observeConnection() {
        with(onClearedDisposable) {
            // show the dialog whenever the connection is lost
            add(
                connectivityManager.observeConnectionState()
                    .filter { !it }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = {
                            Timber.e(it)
                        },
                        onNext = {
                            showNoConnectionDialogEvent.postValue(true)
                        }
                    )
            )

            // On each change of the promo state to true, connectivity is checked once; nothing is
            // posted if the network is up.
            add(
                companyPromoObserver.state
                    .distinctUntilChanged()
                    .filter { it }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = {
                            Timber.e(it)
                        },
                        onNext = {
                            if (!app.isNetworkConnected) {
                                showNoConnectionDialogEvent.postValue(true)
                            }
                        }
                    )
            )

        }
    }

    /**
     * The session count is read once at construction, before onSessionStarted increments it. When
     * it is 0, each emission of the feature flag sets both music and sound to that flag; when it
     * is above 0, the filtered source completes without emitting, so combineLatest never emits and
     * the preferences stay as they are.
     */
    private fun observeDefaultSoundsSettings() {
        with(onClearedDisposable) {
            add(
                Observables.combineLatest(
                    Observable.just(appInfoRepository.getStartSessionValue().get())
                        .filter { it == 0 },
                    featuresRepository.observeOption { enableSoundsByDefault }
                ) { _, flag -> flag }
                    .subscribeBy { flag ->
                        appInfoRepository.isMusicEnabledPref().set(flag)
                        appInfoRepository.isSoundEnabledPref().set(flag)
                    }
            )
        }
    }

    /**
     * rewardedLeagues holds league numbers as strings. A league passes only if it is not League10
     * and its number is not yet in the set, and the number is saved before the dialog is shown.
     * For example, reaching league 3 while the set is {"2"} stores {"2","3"} and shows the dialog
     * once; later emissions for 3 are dropped.
     */
    private fun observeLeagueChange() {
        with(onClearedDisposable) {
            val rewardedLeagues = appInfoRepository.getRewardedLeagues()

            add(
                leagueManager.observeLeague()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .filter {
                        it.league.league != LeagueTier.League10 &&
                                !rewardedLeagues.get().contains(it.league.league.number.toString())
                    }
                    .doOnNext {
                        // A new set is built and stored, rather than the set returned by get()
                        // being changed in place.
                        val leagues = HashSet(rewardedLeagues.get())
                        leagues.add(it.league.league.number.toString())
                        rewardedLeagues.set(leagues)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        analytics.logLeagueAchieved(it.league, leagueManager.gameLeagues)
                        analytics.logLeagueProgress(it.league.league)
                        // Assigning value requires the main thread, which is why observeOn
                        // switches to the main thread above.
                        showNewLeagueDialog.value = it
                    }
            )
        }
    }

    /**
     * distinctUntilChanged together with the filter calls observeConnection on each change of the
     * option from false to true, not on every emission.
     */
    private fun observeNoInternetFeature() {
        featuresRepository.observeOption { noInternetLock }
            .distinctUntilChanged()
            .filter { it }
            .subscribeBy {
                observeConnection()
            }
            .addTo(onClearedDisposable)
    }

    /**
     * Worked example: a stored start count of 0 becomes 1 and no campaign is requested; at the
     * next session the count becomes 2, which passes the check, and the campaign is sent.
     */
    private fun onSessionStarted() {
        sessionStarted = true

        // send all pending events
        for (campaign in pendingEvents) {
            analytics.trackBonuses(campaign.toBonusType())
        }
        pendingEvents.clear()

        // Both counters are read before either is written, and resetSession runs between the read
        // and the write.
        val sessionsCount = appInfoRepository.getStartSessionValue().get() + 1
        val adjustSessionCount = appInfoRepository.getAdjustSessionValue().get() + 1
        advertizer.resetSession()

        appInfoRepository.getStartSessionValue().set(sessionsCount)
        appInfoRepository.getAdjustSessionValue().set(adjustSessionCount)


        if (sessionsCount > 1) {
            // The pool parameters start with the hints-left pair for the bucket of the current
            // bomb count; the source entry is added to the same mutable map.
            val poolParams = mapOf(
                HintBuckets.hintsLeftPair(HintBuckets.bucketOf(boosterManager.getStatus().bombs))
            ).toMutableMap()

            deepLinkParams?.type?.let { type ->
                if (type == NotificationType.StartSessionPromo) {
                    poolParams["source"] = "start_session_promo"
                }
            }

            with(adsInteractor) {
                sendPostMediatedCampaign(CampaignEvent.SESSION_STARTED, poolParams)
            }
        }

        checkIsDeviceRooted()

        with(analytics){
            // The incremented adjust count is passed together with the milestone list, and the
            // tracker compares the count against that list.
            sendSessionsProgress(adjustSessionCount, listOf(5, 10, 20, 30, 50, 60, 70))
        }
    }

    /**
     * The enabled state is set once from the current flags. After that, zip pairs each distinct
     * remove-ads status with the next consent-flow emission, in order. Only the ads-not-removed
     * value and a fresh read of canRequestAds decide the result; the consent value just sets when
     * the update happens.
     */
    private fun setupAdvertizer() {
        with(onClearedDisposable) {
            adsInteractor.let { adsInteractor ->
                advertizer.setEnabled(!adsInteractor.isAdsRemoved && adsInteractor.canRequestAds)

                add(
                    Observables
                        .zip(
                                adsInteractor.getRemoveAdsUserStatus()
                                .distinctUntilChanged()
                                .map { !adsInteractor.isAdsRemoved },
                            adsInteractor.subscribeConsentFlowCompleted()
                        ) { adsAccepted, consentCompleted -> adsAccepted to consentCompleted }
                        .map { pair -> pair.first && adsInteractor.canRequestAds }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { canShowAds ->
                            advertizer.setEnabled(canShowAds)
                        }
                )
            }
        }
    }

    /**
     * The retargeting grant in onDeeplinkOpened also posts to this event.
     */
    val bonusGivenEvent: SingleLiveEvent<AppEvent>
        get() = campaignsVMDelegate.bonusHandler.bonusGivenEvent

    override val showRateAndReview get() = campaignsVMDelegate.showRateAndReview

    override val showNativeRateAndReview get() = campaignsVMDelegate.showNativeRateAndReview

    override val showSplashWithMinTime: SingleLiveEvent<Long>
        get() = campaignsVMDelegate.showSplashWithMinTime

    override val showLoadingInterPopup: LiveData<Boolean>
        get() = campaignsVMDelegate.showLoadingInterPopup

    override val rewardGivenEvent: SingleLiveEvent<AppEvent>
        get() = campaignsVMDelegate.rewardGivenEvent

    override val hideSplash: SingleLiveEvent<Unit>
        get() = campaignsVMDelegate.hideSplash

    override fun presentCampaign(
        event: CampaignEvent,
        emailTags: Map<String, String>?,
        loginParams: Map<String, Any?>?
    ): Campaign? {
        return campaignsVMDelegate.presentCampaign(event, emailTags, loginParams)
    }

    fun onRewardGivenContinueClick(info: AppEvent) =
        campaignsVMDelegate.bonusHandler.onRewardGivenContinueClick(info)

    /**
     * Campaign popups are shown over this activity until detachActivity.
     */
    fun attachActivity(activity: AppCompatActivity) {
        // The delegate keeps this activity until detachActivity sets its reference back to null.
        campaignsVMDelegate.currentActivity = activity
    }

    fun detachActivity() {
        campaignsVMDelegate.currentActivity = null
    }

    fun grantComeBackBonus(reward: ShopReward) {
        comeBackBonusManager.grantBonus(reward)
    }

    fun observeShake() {
        // Any earlier subscription is disposed first, so repeated calls leave exactly one shake
        // listener, and each shake opens dev mode.
        shakeDisposable?.dispose()
        val onShakeAction = {
            navigationInteractor.openDevMode()
        }
        shakeDisposable = subscribeToShakes(app, onShakeAction)
    }

    fun stopShakeObserve() {
        // The reference is kept; if observeShake runs later, it disposes this subscription again,
        // which RxJava treats as a no-op.
        shakeDisposable?.dispose()
    }

    /**
     * Stores the params for the next session start, and tracks the bonus type at once or queues
     * it. If latest is true, the last game mode opens only when a mode is given; otherwise the
     * company promo opens, even with null values. Retargeting links may also grant boosters.
     */
    fun onDeeplinkOpened(deepLinkParams: ActivityDeepLinkParams?, latest: Boolean) {
        this.deepLinkParams = deepLinkParams

        deepLinkParams?.type?.let {
            if (sessionStarted) {
                analytics.trackBonuses(it.toBonusType())
            } else {
                pendingEvents.add(it)
            }
        }

        if (latest) {
            if (deepLinkParams?.gameModeToStart != null) {
                navigationInteractor.openLastGameMode(deepLinkParams.gameModeToStart, deepLinkParams.type, latest)
            }
        } else {
            with(navigationInteractor) {
                openCompanyPromo(deepLinkParams?.gameModeToStart, deepLinkParams?.type)
            }
        }

        if (deepLinkParams?.type == NotificationType.RetargetingBonus) {
            // the retargeting bonus is granted at most once every five days
            fun joinExperiment() {
                // Worked example: after a grant at time T, a second link at T plus four days fails
                // the check because T plus five days is still later than now; a link at T plus six
                // days passes and stores the new time.
                val retargetingTime = appPreferences.getLong(-1L, retargetingBonusTimeKey)
                val lastRetargetingTime = retargetingTime.get()

                if (lastRetargetingTime == -1L ||
                    TimeUnit.DAYS.toMillis(5L) + lastRetargetingTime < System.currentTimeMillis()
                ) {
                    // The time is stored before the boosters are added, so another
                    // retargeting link within 5 days grants nothing.
                    retargetingTime.set(System.currentTimeMillis())

                    with(boosterManager) {
                        // Ten hints and ten undos are added here, the same amounts as the
                        // ShopReward posted just below.
                        useHint(10, CampaignBannerType.RETARGETING)
                        useUndo(10, CampaignBannerType.RETARGETING)
                    }
                    bonusGivenEvent.postValue(
                        AppEvent(
                            ShopReward(
                                hints = 10,
                                undos = 10,
                                bombs = null,
                                swaps = null,
                                addNumbers = null,
                                hasNoAds = false
                            ),
                            CampaignBannerType.RETARGETING
                        )
                    )
                }
            }

            // The retargeting bonus is granted only once the GDPR consent is given;
            // otherwise it is only logged.
            if (gdpr.isGranted) {
                joinExperiment()
            } else {
                analytics.trackEvent("Retargeted Users no GDPR")
            }
        }
    }

    fun onFbLoggedIn() {
        // Opens the stats screen with the login popup via navigate, while showBonusesForNewLeague
        // uses router.open for the same screen.
        router.navigate(
            ScreenCommand("stats_screen", StatsFactory(false, PopupType.LoginPopup), false)
        )
    }

    fun onRetryNoInternetBlockClicked() {
        // If there is still no network, nothing is posted and the dialog stays open.
        if (app.isNetworkConnected) {
            showNoConnectionDialogEvent.postValue(false)
        }
    }

    fun openLastGameMode() {
        navigationInteractor.openLastGameMode()
    }

    fun showBonusesForNewLeague(result: NewLeagueDialogResult) {
        // The new-league campaign is shown only when the bonus was claimed; the stats screen with
        // the bonus-claimed popup opens in every case.
        if (result.bonusClaimed) {
            campaignsVMDelegate.presentCampaign(CampaignEvent.NEW_LEAGUE_REACHED)
        }
        router.open(
            ScreenCommand("stats_screen", StatsFactory(false, PopupType.BonusClaimed), false)
        )
    }

    override val feedbackErrorEvent: SingleLiveEvent<Unit>
        get() = campaignsVMDelegate.feedbackErrorEvent

    override fun onCleared() {
        super.onCleared()

        // The shake subscription and the delegate are not part of onClearedDisposable, so they are
        // ended here.
        shakeDisposable?.dispose()
        campaignsVMDelegate.clear()
    }

    /**
     * The cast to T is unchecked and erased at runtime, so a value of the wrong type fails only
     * once handler uses it as its concrete type.
     */
    companion object {
        /**
         * Hands a come-back bonus value to its handler (ConsumerAdapter type 0).
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> handleComeBackBonus(handler: (T) -> Unit, value: Any?) = handler(value as T)
    }
}

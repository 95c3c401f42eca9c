/*
 * Drives the main menu screen by turning repository, billing, league, feature-flag and login
 * streams into LiveData that the view observes, and by turning menu clicks into screen pushes,
 * campaign events and analytics calls. Most subscriptions start in field initializers or in init
 * and stay alive until onClearedDisposable is disposed. The onStart subscription lives only until
 * onStopDisposable is disposed. Menu entries are rebuilt by buildMenuList whenever feature config,
 * login state, the no-ads preference or billing state changes. The view must report menu
 * visibility through onVisibilityChanged, because foreground-return events are only tracked while
 * the menu is on top.
 */
package com.obnenor.numberama.menu

import game.GameMode
import app.consent4.EventTracker
import app.store.AppEventsRepository
import app.store.AppInfoRepository
import app.billing2.BillingManager
import app.campaign.CampaignEvent
import app.campaign.CampaignFinder
import app.retry.ConnectivityManager2 as ConnectivityManager
import remoteconfig.FeaturesRepository
import app.lifecycle.ForegroundManager
import app.core.AnalyticsAction
import app.core.ScopedContextStore
import app.functions2.GaladrielRepository
import app.modes.GameModeTag
import app.league.LeagueManager
import app.support.LiveDataConverters.toLiveData
import app.navigation.AchievementsFactory
import app.navigation.ClassicGameFactory
import app.navigation.DevSettingsFactory
import app.navigation.ScreenRouter
import app.navigation.StatsFactory
import app.navigation.TetrisGameFactory
import app.navigation.createClassicGameScreen
import app.util.ui.isNetworkConnected
import popup.PopupType
import app.leaderboard.User
import app.game.json.GameStatsManager
import app.router.ScreenCommand
import app.shop.christmas.GameShopInteractor
import app.stats.UserStats
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.obnenor.numberama.achievements.AchievementsSource
import com.obnenor.numberama.activity.LoginBonusGiver
import com.obnenor.numberama.app.analytics.stats.LoginSource
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.obnenor.numberama.league.LeagueStatus
import com.obnenor.numberama.login.NoInternetAction
import com.obnenor.numberama.stats.FacebookLoginManager
import com.obnenor.numberama.stats.StatsRepository
import com.obnenor.numberama.tutorial.TutorialSource
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Every dependency arrives through constructor injection, and the whole class is built from them
 * during construction.
 */
class MenuViewModel @Inject constructor(
    private val router: ScreenRouter,
    private val featuresRepository: FeaturesRepository,
    private val appAnalytics: EventTracker,
    private val billingManager: BillingManager,
    val campaignsRepository: CampaignFinder,
    private val gameShopInteractor: GameShopInteractor,
    private val galadrielRepository: GaladrielRepository,
    private val leagueManager: LeagueManager,
    private val fbLoginManager: FacebookLoginManager,
    private val appInfoRepository: AppInfoRepository,
    private val userInteractor: StatsRepository,
    private val connectivityManager: ConnectivityManager,
    private val progressRepository: GameStatsManager,
    private val ftuePreferences: ScopedContextStore,
    private val foregroundManager: ForegroundManager,
    private val tutorialHandHelper: TutorialHandState,
    private val appEventsRepository: AppEventsRepository
) : BaseViewModel() {

    /**
     * This is a lateinit field with no initializer, so any read before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var giveBonusesVm: LoginBonusGiver

    /**
     * Starts as the inverse of the current ad-free state. It is overwritten as soon as
     * gameShopInteractor.shopVisibility emits in observeShopButtonState.
     */
    val showShop: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = !billingManager.isAdFree() }
    val showShopBadge: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }

    /**
     * Uses postValue because the observeUser stream is not moved to the main thread, and postValue
     * is allowed from any thread.
     */
    val user: LiveData<User?> = MutableLiveData<User?>().also { userData ->
        galadrielRepository
            .observeUser()
            .subscribe { userData.postValue(it) }
            .addTo(onClearedDisposable)
    }

    val leagueStatus: LiveData<LeagueStatus> = leagueManager
        .observeStatus()
        .toLiveData()

    val menuOptions: MutableLiveData<List<GameMode>> = MutableLiveData()
    val statsUserData: MutableLiveData<UserStats> = MutableLiveData()
    val showSettingsDialogData = SingleLiveEvent<Unit>()
    /**
     * This is the same event object that tutorialHandHelper owns, not a copy, so calls made
     * through either reference reach the same observers.
     */
    val showPlayHint: SingleLiveEvent<Unit> = tutorialHandHelper.tutorialHandEvent

    /**
     * Emits true only when the remote flag is on, the stored preference (default true) is set, and
     * the user is not visible. For example, flag on, preference true and not logged in gives true.
     * combineLatest emits nothing until both sources have emitted. isLoginDialogEnabled is read on
     * each combination rather than observed, so a flag change by itself does not re-emit.
     */
    val showLoginDialog: LiveData<Boolean> = Observable.combineLatest(
        Observable.fromPublisher(appInfoRepository.preferences.booleanPreference("isStartLoginScreenRequired", true).asObservable().toFlowable(BackpressureStrategy.LATEST)),
        userInteractor.observeUserVisible()
    ) { isDialogRequired: Boolean, isLoggedIn: Boolean ->
        featuresRepository.isLoginDialogEnabled && isDialogRequired && !isLoggedIn
    }.toLiveData()

    /**
     * Bound to the main looper, so the delayed campaign callbacks posted in onStart run on the UI
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Read inside the foreground filter at emission time, so it must be kept current through
     * onVisibilityChanged.
     */
    private var isMenuOnTop = false
    /**
     * Holds the epoch millis of the last move to background seen while the menu was on top. It
     * stays 0 until that first happens.
     */
    private var appExitTime = 0L

    /**
     * Runs after all the property initializers above it, so the LiveData fields these observers
     * write to already exist. Moving init above those declarations would leave them null when the
     * subscriptions fire.
     */
    init {
        observeUserStats()
        observeShopButtonState()
        observeMenuOptions()
        observeForegroundState()

        // The hint fires only when the hand has never been shown and the feature flag allows it.
        // onMenuOptionClick sets the shown flag, which stops later instances from firing it.
        if (!tutorialHandHelper.tutorialHandShown.get() && tutorialHandHelper.featuresRepository.tutorialHandFlag) {
            showPlayHint.call()
        }
    }

    fun trackFTUEMenuOpen() {
        appAnalytics.trackEvent("ftue_menu_open")
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        fbLoginManager.callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    private fun observeForegroundState() {
        foregroundManager
            .foregroundSubject
            .distinctUntilChanged()
            .filter { isMenuOnTop }
            .subscribe {
                // true means the app came back to the foreground. distinctUntilChanged drops
                // repeated identical states, so one return produces one event.
                if (it) {
                    // Elapsed time since backgrounding. For example, leaving at 1,000,000 ms and
                    // returning at 1,090,000 ms gives awayTime 90.
                    val secondsAway = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - appExitTime)
                    campaignsRepository.trackEvent(CampaignEvent.MENU_FROM_BACK_OPEN, mapOf("awayTime" to secondsAway))
                } else {
                    appExitTime = System.currentTimeMillis()
                }
            }
            .addTo(onClearedDisposable)
    }

    fun onVisibilityChanged(isMenuOnTop: Boolean) {
        this.isMenuOnTop = isMenuOnTop
    }

    private fun observeMenuOptions() {
        // Seeds the list synchronously so the view has entries before the combined stream below
        // can emit. That stream waits until all five sources have emitted.
        menuOptions.value = buildMenuList(
            gameTypes = featuresRepository.gameTypes,
            isFbLoginEnabled = featuresRepository.isFbLoginEnabled,
            isLoggedIn = galadrielRepository.isLoggedIn,
            isAdsRemovedByConfig = appInfoRepository.noAdsPreference.get(),
            isAdFree = billingManager.isAdFree()
        )

        // Any change in game types, FB flag, login, the no-ads preference or billing state
        // rebuilds the full list. The result is posted on the main thread because setValue
        // requires it.
        Observables.combineLatest(
            featuresRepository.observeOption { gameTypes },
            featuresRepository.observeOption { isFbLoginEnabled },
            galadrielRepository.observeUser().map { it.isLoggedIn },
            Observable.fromPublisher(appInfoRepository.noAdsPreference.asObservable().toFlowable(BackpressureStrategy.LATEST)),
            billingManager.observeState()
        ) { gameTypes, fbLoginEnabled, isLoggedIn, noAds, billingState ->
            buildMenuList(gameTypes, fbLoginEnabled, isLoggedIn, noAds, billingState.isAdFree)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { menuOptions.value = it })
            .addTo(onClearedDisposable)
    }

    /**
     * Both streams are moved to the main thread because the results are written with setValue,
     * which must be called there.
     */
    private fun observeShopButtonState() {
        gameShopInteractor
            .shopVisibility
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { showShop.value = it }
            .addTo(onClearedDisposable)

        gameShopInteractor
            .shopBadgeVisibility
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { showShopBadge.value = it }
            .addTo(onClearedDisposable)
    }

    private fun observeUserStats() {
        // The rank is fetched on the io scheduler, and only the final write is switched to the
        // main thread.
        userInteractor
            .observeUserRank()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { statsUserData.value = it }
            .addTo(onClearedDisposable)
    }

    private fun onFbLoginClick(fragment: Fragment) {
        fbLoginManager.login(fragment, LoginSource("Menu"), { tokenInfo ->
            val accessToken = tokenInfo.token
            // Login continues only when both the token and the user id are non-null. Otherwise the
            // callback does nothing and shows nothing.
            if (accessToken != null) {
                tokenInfo.userId?.let { userId ->
                    galadrielRepository
                        .loginWithFacebook(accessToken, userId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(onComplete = StatsScreenBonusAction(this))
                        .addTo(onClearedDisposable)
                }
            }
        }, { error ->
            Timber.d(error, "Failed to authorize FB")
            // Only failures whose message contains CONNECTION_FAILURE, in any case, show the
            // no-internet dialog. Other errors are just logged. showNoInternetDialog is inherited
            // from the base class.
            if (error?.message?.contains("CONNECTION_FAILURE", ignoreCase = true) == true) {
                showNoInternetDialog.postValue(NoInternetAction.Login)
            }
        })
    }

    private fun onGameClick(option: GameMode) {
        // The FTUE campaign event is sent before the screen is chosen, so it also fires for modes
        // that map to no screen.
        presentFtueGameOpenEvent()

        val screenCommand = when (option) {
            GameMode.Classic -> createClassicGameScreen()
            GameMode.Dynamic -> ScreenCommand(
                "classic_random_game_screen",
                ClassicGameFactory(false, false),
                true
            )
            GameMode.Tetris -> ScreenCommand(
                "tetris_random_game_screen",
                TetrisGameFactory(false, false),
                true
            )
            else -> null
        }

        // Modes not handled in the when above give null, and then nothing is pushed.
        screenCommand?.also {
            router.pushScreen(it)
        }
    }

    private fun buildMenuList(
        gameTypes: List<GameType>,
        isFbLoginEnabled: Boolean,
        isLoggedIn: Boolean,
        isAdsRemovedByConfig: Boolean,
        isAdFree: Boolean
    ): List<GameMode> {
        // The extra slot shows either the no-ads offer or the Facebook login option, or nothing.
        val additionalOption: GameMode? = when {
            // NoAds takes priority. FbLogin can only fill the slot once ads are removed by config
            // or the user is ad-free.
            !isAdsRemovedByConfig && !isAdFree -> GameMode.NoAds
            !isLoggedIn && isFbLoginEnabled -> GameMode.FbLogin
            else -> null
        }

        // Output order follows gameTypes, duplicates are kept, and unknown types are dropped. For
        // example, [CLASSIC, EXTRA, SURVIVAL] with ads active gives [Classic, NoAds, Tetris]. When
        // ad-free and logged in, EXTRA maps to null and the result is [Classic, Tetris].
        return gameTypes.mapNotNull {
            when (it) {
                GameType.DYNAMIC -> GameMode.Dynamic
                GameType.CLASSIC -> GameMode.Classic
                GameType.SURVIVAL -> GameMode.Tetris
                GameType.EXTRA -> additionalOption
                else -> null
            }
        }
    }

    private fun onNoAdsClick() {
        // When offline, the no-ads campaign event is not sent at all; the dialog is shown with the
        // generic Any action instead.
        if (connectivityManager.context.isNetworkConnected) {
            campaignsRepository.trackEvent(CampaignEvent.MAIN_MENU_NO_ADS)
        } else {
            showNoInternetDialog.postValue(NoInternetAction.Any)
        }
    }

    fun onShopClick() {
        appAnalytics.trackFtueOtherOpen(AnalyticsAction.SHOP)
        campaignsRepository.trackEvent(CampaignEvent.SHOP_MENU_CLICK)
    }

    fun onAchievementsClick() {
        appAnalytics.trackFtueOtherOpen(AnalyticsAction.ACHIEVEMENTS)
        router.pushScreen(
            ScreenCommand(
                "achievements_screen",
                AchievementsFactory(AchievementsSource.MAIN_MENU_BUTTON, false, null),
                true
            )
        )
    }

    fun onAvatarClick() {
        appAnalytics.trackFtueOtherOpen(AnalyticsAction.AVATAR)
        router.pushScreen(ScreenCommand("stats_screen", StatsFactory(false, PopupType.Avatar), false))
    }

    fun onDevScreenClick() {
        router.pushScreen(ScreenCommand(null, DevSettingsFactory(0), true))
    }

    fun onStatsClick() {
        appAnalytics.trackFtueOtherOpen(AnalyticsAction.LEADERBOARD)
        router.pushScreen(ScreenCommand("stats_screen", StatsFactory(false, PopupType.Leaderboard), false))
    }

    /**
     * Each call builds a new LiveData over its own subscription. LATEST backpressure keeps only
     * the newest count if the observer falls behind.
     */
    fun pointPerMode(mode: GameMode): LiveData<Int> {
        return LiveDataReactiveStreams.fromPublisher(progressRepository.observePairsRemoved(mode).toFlowable(BackpressureStrategy.LATEST))
    }

    fun onMenuOptionClick(option: GameMode, fragment: Fragment) {
        // Options not listed fall through to Unit, but they still reach trackFtueEvent and the
        // tutorial flag update below.
        when (option) {
            GameMode.Classic -> onGameClick(option)
            GameMode.FbLogin -> onFbLoginClick(fragment)
            GameMode.NoAds -> onNoAdsClick()
            GameMode.Dynamic -> onGameClick(option)
            GameMode.Tetris -> onGameClick(option)
            else -> Unit
        }
        trackFtueEvent(option)

        // Any option click marks the tutorial hand as shown, so init will not trigger the hint
        // again.
        if (!tutorialHandHelper.tutorialHandShown.get())
            tutorialHandHelper.tutorialHandShown.set(true)
    }

    override fun onStart() {
        super.onStart()
        // The subscription is made again on every start and disposed through onStopDisposable, so
        // repeated start/stop cycles do not stack subscribers. Each event is handed to the
        // campaign finder 300 ms later on the main looper.
        appEventsRepository
            .menuEvents
            .subscribe { event ->
                handler.postDelayed({ campaignsRepository.onAppEvent(event) }, 300L)
            }
            .addTo(onStopDisposable)
    }

    fun onTutorClick() {
        appAnalytics.trackFtueOtherOpen(AnalyticsAction.TUTORIAL)
        router.pushScreen(createClassicGameScreen(tutorialMode = true, tutorialSource = TutorialSource.MAIN_MENU))
    }

    private fun presentFtueGameOpenEvent() {
        // The FTUE game-open event is sent on each game click while this preference reads false.
        // This class only reads it and never writes it.
        if (!ftuePreferences.booleanPreference("ftue_game_open", false).get()) {
            campaignsRepository.trackEvent(CampaignEvent.FTUE_GAME_OPEN)
        }
    }

    private fun trackFtueEvent(option: GameMode) {
        // FbLogin has no branch here, so login clicks send no FTUE analytics event.
        when (option) {
            GameMode.Classic -> appAnalytics.trackFtueGameOpen(GameModeTag.CLASSIC)
            GameMode.Dynamic -> appAnalytics.trackFtueGameOpen(GameModeTag.DYNAMIC)
            GameMode.Tetris -> appAnalytics.trackFtueGameOpen(GameModeTag.TETRIS)
            GameMode.NoAds -> appAnalytics.trackFtueOtherOpen(AnalyticsAction.NO_ADS)
            else -> Unit
        }
    }

    fun onSettingsClicked() {
        appAnalytics.trackFtueOtherOpen(AnalyticsAction.SETTINGS)
        // The SingleLiveEvent delivers the settings request as a one-off event to the view.
        showSettingsDialogData.call()
    }
}

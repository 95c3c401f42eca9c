/*
 * Runs the game screen for one number-pairs mode. It creates the board controller, walks the
 * player through the in-game tutorial, and turns each board change into points, statistics,
 * achievements and mini-tutorial hints. It also handles pause, time limits, auto-saving, banners
 * and the bomb, hint, swap and add tools. Board changes enter through fieldStateChangeSubject,
 * where init subscribes either the tutorial handler or, through initAfterTutorial, the full
 * handler; finishTutorial later swaps the first for the second. init(savedStateHandle) has to be
 * the first call, because many other methods read the tutorial flags and the step list it fills. A
 * mode supplies the controller, the repository, its mode and how a game restarts, and the
 * functions after the class give collaborator members the names the class calls them by.
 */
package com.obnenor.numberama.game.vm

import achievements2.AchievementsRepository
import app.store.AppEventsRepository
import app.store.AppInfoRepository
import app.billing2.BillingManager
import app.board.CellState
import app.board.GameEndResult
import app.board.GameFieldController
import app.board.GameFieldStateChange
import app.board.NewGamePair
import app.campaign.CampaignFinder
import achievements.AchievementManager
import app.consent4.EventTracker
import app.factories.BoosterManager
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import remoteconfig.FeaturesRepository
import app.lifecycle.ForegroundManager
import app.functions2.GaladrielRepository
import app.functions2.PrefsDataSource
import app.game.json.GameStatsManager
import app.game2.PointsViewModel
import app.game3.BaseGameViewModel
import gamestate.GameState
import app.modes.GameModeTag
import app.idlehint.IdleHintManager
import app.leaderboard.GlobalUser
import app.league.LeagueManager
import app.league.PointsRepository
import app.navigation.ScreenRouter
import app.state3.SavedStateInitializable
import app.shop.ShopReward
import app.sound.SoundManager
import app.state.FullnessRepository
import app.support.ActivityTracker
import app.support.FragmentStateTracker
import app.support.LiveDataConverters.toLiveData
import app.theme.NumberColors
import app.timelimit.TimeLimitInteractor
import timer.TimerState
import tips.TipEvent
import tips.TipsManager
import christmas.tle.TaskRepository
import christmas.tle.ChristmasTleController
import app.wordle.WordleStateRepository
import com.github.terrakok.cicerone.ResultListenerHandler
import com.obnenor.advertizer.Advertizer
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.obnenor.numberama.game.dialogs.achievment.GrantAchievementData
import com.obnenor.numberama.game.ui.views.gamefield.bomb.BombSize
import com.obnenor.numberama.league.LeagueStatus
import com.obnenor.numberama.menu.TutorialHandState
import com.obnenor.numberama.new_tutorial.TutorialStep
import com.obnenor.numberama.new_tutorial.TutorialStepDescription
import com.obnenor.numberama.new_tutorial.TutorialStepsRepository
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusManager
import game.hints.HintPair
import game.hints.GameHintState
import points.PointsData
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import android.os.Handler
import android.os.Looper
import java.util.LinkedList
import java.util.Queue
import javax.inject.Inject
import app.board.CellLabelFormatter
import app.board.FieldNumber
import app.elvenix.GameChange
import game.hints.sortByGameType
import interactors.LevelCalculator
import gamestate.FieldType
import game.GameMode
import app.game2.PointsChangeEvent
import app.tetris.field.TetrisFieldElement
import app.consent4.EventFactory
import app.consent4.EventsToTrack
import points.ScoreSource
import java.util.concurrent.TimeUnit
import app.board.areLinkable
import app.board.matchesPair
import app.factories.getBombs
import app.factories.getHints
import app.campaign.CampaignEvent
import app.campaign.CountBuckets
import app.campaign.HintBuckets
import com.obnenor.numberama.tutorial.TutorialEvent
import com.obnenor.numberama.tutorial.TutorialState
import com.obnenor.numberama.utils.IllegalTutorialStateException
import com.obnenor.numberama.utils.parseJsonStringArray
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.disposables.Disposable
import gameplay.GameAdditionalViewModels
import logging.Logger
import minitutorial.MiniTutorialEvent
import minitutorial.MiniTutorialType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import app.tetris.field.TetrisGameFieldState
import app.consent4.BundleStringifyMapper
import app.consent4.toMap
import app.achievements.Achievement
import com.obnenor.numberama.game.dialogs.achievment.AchievementBonus
import com.obnenor.numberama.game.dialogs.achievment.AchievementBoxType
import hints.ToolHintEvent
import hints.ToolHintType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import com.f2prateek.rx.preferences2.Preference
import app.support.ValueHolder
import prefs.observe
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.subjects.PublishSubject
import app.sound.SoundEffect
import timber.log.Timber
import android.annotation.SuppressLint
import app.game2.GameInteractors
import gametype.GameType
import gamefield.TouchAction
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import app.board.GameEndReason
import app.elvenix.MoveResult
import app.addnumbers.LimitState
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.quota.BombsState
import com.talvotix.sdk.model.LtoInfo
import gamefield.FieldSelectionMode
import app.shop.booster.BoosterAmount
import app.inapp.AppEvent
import logging.Logger2
import minitutorial.ToolButtonHighlight
import rxsupport.subscribeSafely
import com.obnenor.numberama.achievements.AchievementsSource
import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractor
import com.obnenor.numberama.league.new_dialog.LeagueResult
import com.obnenor.numberama.shop.ShopItem
import app.inapp.CampaignBannerType
import app.shop.christmas.LinesRemovedTracker
import app.navigation.AchievementsFactory
import app.router.ScreenCommand
import app.shop.booster.BoosterSwapCooldown
import app.booster.BoosterLimit
import app.booster.BoosterComponents
import app.booster.LastBombUsedRunnable
import android.graphics.Point
import com.obnenor.numberama.game.dialogs.achievment.AchievementGrantedDialog
import com.obnenor.numberama.game.ui.views.gamefield.bomb.BombSelection
import com.obnenor.numberama.league.new_dialog.NewLeagueDialogFragment
import com.obnenor.advertizer.common.isNetworkAvailable
import pairs.soundFor
import rewards.RewardSource
import tooltips.TooltipEvent
import tooltips.TooltipType
import app.ads3.EmptyAdListener
import com.obnenor.advertizer.common.AdsError
import com.obnenor.advertizer.common.AppAdInfo
import com.obnenor.numberama.R
import com.obnenor.numberama.new_tutorial.precedesLastOfType
import com.obnenor.numberama.tutorial.TutorialResult
import com.talvotix.sdk.model.CampaignType
import io.reactivex.rxjava3.core.Completable
import repository.GameRepository
import app.billing.runOnMainThread
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.boosters.BombResult
import app.boosters.Booster
import app.boosters.SwapResult
import app.consent4.CampaignsTracker
import app.consent4.EventPayload
import app.consent4.toEventsToTrack
import app.elvenix.ChangeType
import app.navigation.StatsFactory
import popup.PopupType
import app.shop.christmas.GameShopInteractor
import app.shop.christmas.AchievementsInteractor
import app.game2.GaladrielStats
import com.obnenor.numberama.league.Points
import achievements.StatsRepository
import com.obnenor.advertizer.ads.Banner
import app.game.json.GameStats
import prefs.PreferenceEntry
import com.talvotix.sdk.model.BannerCampaign
import com.talvotix.sdk.analytics.model.LevelStateInfo
import app.game.json.PuzzleGenerator
import java.util.concurrent.atomic.AtomicBoolean

/** Adds [by] to a stored counter. */
private fun increment(counter: Preference<Int>, by: Int = 1) = counter.set(counter.get() + by)

/**
 * Base for a game screen. GameInteractors calls are forwarded to gameInteractors, and the game state
 * and cell types stay generic so each game mode supplies its own.
 */
abstract class GameViewModel<T : GameState, FE : CellState>(
    private val router: ScreenRouter,
    val gameToolsVM: BaseGameViewModel<T, FE>,
    protected val boosterManager: BoosterManager,
    private val gameAdditionalViewModels: GameAdditionalViewModels,
    private val gameInteractors: GameInteractors<T, FE>,
    private val analytics: EventTracker,
    private val galadrielRepository: GaladrielRepository,
    private val billingManager: BillingManager,
    private val activityTracker: ActivityTracker,
    protected val soundEffectPlayer: SoundManager,
    private val leagueManager: LeagueManager,
    private val appEventsRepository: AppEventsRepository,
    protected val pointsManager: PointsRepository,
    protected val appInfoRepository: AppInfoRepository,
    private val advertizer: Advertizer,
    private val achievementsRepository: AchievementsRepository,
    protected val numberColors: NumberColors,
    private val campaignsRepository: CampaignFinder,
    private val idleHintManager: IdleHintManager,
    protected val featuresRepository: FeaturesRepository,
    private val tipsManager: TipsManager,
    private val tleManager: ChristmasTleController,
    private val tleInfoRepository: TaskRepository,
    protected val christmasTaskController: AchievementManager,
    private val galadrielPrefsDataSource: PrefsDataSource,
    private val inGameTutorialRepository: TutorialStepsRepository,
    private val wordleRepository: WordleStateRepository,
    private val freeDailyBonusManager: FreeDailyBonusManager,
    private val foregroundManager: ForegroundManager,
    private val gameProgressRepository: GameStatsManager,
    private val devSettingsRepository: FullnessRepository,
    private val helper: TutorialHandState,
    private val timeLimitInteractor: TimeLimitInteractor
) : BaseViewModel(),
    SavedStateInitializable,
    GameInteractors<T, FE> by gameInteractors {

    // Constants of the game screen. IHM_REASON is the reason under which onStart starts and onStop
    // stops the idle hint manager, so both calls must pass the same string for the stop to undo
    // the start.
    companion object {
        /**
         * The pair count at which the achievements badge may appear;
         * updateAchievementsBadgeDependsOnPairs applies the same threshold of 5 to the
         * matched-pairs total.
         */
        const val PAIRS_TO_HIGHLIGHT_ACHIEVEMENTS = 5
        private const val IHM_REASON = "lifecycle"
        /**
         * Key in the parameters that onShopClicked sends with the shop campaign event; its value
         * is whether the click came from an ad.
         */
        const val P_SKIP_IMPRESSION = "PARAM_SKIP_EVENT_IMPRESSION"

        /** Hands a foreground change (true: the app came to the front) to the screen's handler. */
        fun foregroundStateAction(action: ForegroundStateAction, state: Any?) = action(state as Boolean)
    }

    // Injected after construction rather than passed in, so it stays unset until injection runs.
    // Calling gameFragmentFmStackChanged or activityFmStackChanged earlier throws, because the
    // property is lateinit.
    @Inject
    lateinit var fragmentObserver: FragmentStateTracker

    // Both are assigned only in init's branch for an unfinished tutorial. Any tutorial helper that
    // reads them must run only while the tutorial is active; reading them after init took the
    // finished branch throws.
    lateinit var currentTutorialStep: TutorialStep
    lateinit var tutorialSteps: List<TutorialStep>

    // Null until init assigns it. isTutorialOnlyMode and tutorialSource read their arguments from
    // it and fall back to false and null while it is missing.
    var savedStateHandle: SavedStateHandle? = null
    // A non-null value means the banner subscription already runs. observeBannerStateChange and
    // handleBanner return early on it, and the wordle result listener clears it to allow a fresh
    // subscription.
    private var bannerStateChangeDisposable: Disposable? = null
    // Holds the pending zero-delay time-limit check, so scheduling a new one or hiding the game
    // can cancel the old one before it fires.
    private var checkTimeEndDisposable: Disposable? = null
    // Kept so that a new server points upload disposes the previous one still in flight.
    private var updateServerPointsDisposable: Disposable? = null
    // The delayed points UI update; restartGameState disposes it so that an old sum does not reach
    // the screen after the points were reset.
    private var changePointsDisposable: Disposable? = null
    // Shared by handleMiniTutorialAfterFieldChange, startMiniTutorialTimer and
    // stopMiniTutorialTimer. Each disposes it before assigning, so at most one search on the
    // controller's events runs.
    var searchAnyPairDisposable: Disposable? = null
    private var startHandAnimationDisposable: Disposable? = null
    // The five-second auto-skip of a tutorial step; updateTutorialState disposes it first, so a
    // step finished by hand is not skipped a second time.
    private var stepAutoSkipDisposable: Disposable? = null
    // The one subscription to fieldStateChangeSubject. init and initAfterTutorial dispose it
    // before subscribing, so changes never reach both the tutorial handler and the full handler.
    private var fieldStateChangeSubjectDisposable: Disposable? = null
    // The ten-second auto-save loop; returnToMenu disposes it before a reset on exit, so no save
    // writes the game back after it was removed.
    private var autoSaveGameDisposable: Disposable? = null
    // Fires when the time limit runs out; startTimeLimitTracker replaces it each time the game
    // starts or returns to the foreground.
    private var endByTimerDisposable: Disposable? = null

    val fieldStateChangeData = MutableLiveData<GameFieldStateChange>()

    // Posted from a background scheduler 880 ms after the game ends, carrying the reason, the
    // mode's points and the play time.
    val showGameEndedDialog = SingleLiveEvent<GameEndResult>()
    val showPauseDialog = SingleLiveEvent<Unit>()
    val newPairWithPointsEvent = SingleLiveEvent<Pair<NewGamePair, PointsData>>()
    val bombAnchorWithPointsEvent = SingleLiveEvent<Pair<Int, PointsData>>()
    val showEndPrizeDialog = SingleLiveEvent<ShopReward>()

    val newGameStarted = SingleLiveEvent<Unit>()

    val leagueStatusData = MutableLiveData<LeagueStatus>()

    // Starts from the bonus plus the stored total. pointsSumConsiderRemote is a getter without a
    // backing field, so reading it here during construction works although it is declared further
    // down.
    val pointsData = PointsViewModel().apply { setPoints(pointsSumConsiderRemote) }

    // Hidden from the start when the purchase is already made; observeShopButtonState later
    // overwrites the value with each state the shop interactor emits.
    val showShop = MutableLiveData<Boolean>().apply {
        value = !billingManager.isPurchased()
    }

    val showShopBadge = MutableLiveData<Boolean>()
    val showLeaderBoardBadge = MutableLiveData<Boolean>()

    val showBannerEvent = MutableLiveData<Unit>()

    val showReferralDialog = SingleLiveEvent<GlobalUser>()

    val showPendingAchievementsBadge = MutableLiveData<Boolean>()

    // Tip updates are moved to the main thread before they become LiveData, so the screen observes
    // them there.
    val updateTipEvent: LiveData<TipEvent> = tipsManager.tipUpdates
        .observeOn(AndroidSchedulers.mainThread())
        .toLiveData()

    val showAchievementReceivedGrantDialog = SingleLiveEvent<GrantAchievementData>()

    val hideAchievementGrantDialog = SingleLiveEvent<Unit>()

    val isTutorialFinishedData = MutableLiveData<Boolean>()
    val currentTutorialStepDescription = MutableLiveData<TutorialStepDescription>()
    val startHandAnimationEvent = SingleLiveEvent<HintPair>()
    val stopHandAnimationEvent = SingleLiveEvent<Unit>()
    val startArrowAnimationEvent = SingleLiveEvent<HintPair>()
    val addButtonTutorialEvent = SingleLiveEvent<Boolean>()
    val shuffleButtonTutorialEvent = SingleLiveEvent<Unit>()
    val disableBoostersTutorialEvent = SingleLiveEvent<Unit>()
    val showSpikesTutorialEvent = SingleLiveEvent<Unit>()
    val setupBannerTutorialEvent = MutableLiveData<Unit>()
    val clearGameFieldDiffHistoryEvent = SingleLiveEvent<Unit>()
    // Mirrors the private dialogIsShown flag for the screen. Its setter posts the value, so
    // observers see it on the main thread a moment later.
    val isDialogShown = MutableLiveData<Boolean>()

    val gameResumeEvent = SingleLiveEvent<Unit>()
    val showTutorialCompletedEvent = SingleLiveEvent<Unit>()

    val showTimerView = SingleLiveEvent<TimerState>()

    val stopTimerView = SingleLiveEvent<Unit>()

    val showNewLeagueDialog = SingleLiveEvent<LeagueStatus>()

    // Set by the screen; checkBannerState triggers the banner campaign only once it is true and no
    // mini tutorial is shown.
    var isBannerReadyToSetup = false

    // Main-thread handler for the delayed new league dialog in onNewLeagueAchieved.
    private val newLeagueDialogHandler = Handler(Looper.getMainLooper())

    // Lazy because gameTypeWithMode is abstract: a subclass's override has no value yet while this
    // base class is constructed, so the tag is built on first use.
    private val analyticsGameType by lazy { GameModeTag.of(gameTypeWithMode) }

    // onStop sets it; the next onStart then resumes the game through unpause without tracking the
    // interstitial.
    var isStartAfterBg: Boolean = false
    // 0 means the app has not gone to the background yet. observeForegroundState stores the
    // leaving time here and measures the away time from it.
    private var appExitTime: Long = 0

    var gameStarted: Boolean = false
    var gameFinished: Boolean = false
    // Every change pushes the new open state into fieldOpenFlow, together with dialogIsShown.
    var isGameVisible: Boolean = false
        set(visible) {
            field = visible
            checkFieldOpenCondition()
        }
    // The setter keeps both fieldOpenFlow and the public isDialogShown LiveData in step with this
    // flag, so any assignment also updates the field-open tracking.
    private var dialogIsShown: Boolean = false
        set(dialogIsShown) {
            field = dialogIsShown
            checkFieldOpenCondition()
            isDialogShown.postValue(dialogIsShown)
        }
    // Index into currentTutorialStep.pairs of the pair the player must match next.
    // updateTutorialState increments it on each match and resets it to 0 when the step changes.
    private var matchedOnCurrentStep = 0
    // Taps counted on tutorial steps without pairs; checkStepWithoutMatches resets it to 0 each
    // time it reaches two.
    var numberOfActions = 0
    // The two hint cells of the short tutorial, set by handleShortTutorialPairs;
    // validateTutorialClick lets only these cells be tapped.
    var currentShortTutorialPair: HintPair? = null
    // returnToMenu sets it so the save in onStop treats the screen as being left; init resets it
    // to false.
    var isStopOnExit: Boolean = false
    // Text the tutorial collects about each step and field. It is logged when a tutorial pair
    // cannot be linked and emptied by finishTutorial.
    private var tutorialLog: String = ""

    // Referral bonuses waiting to be shown; showNewReferralDialog takes one at a time, so each
    // refill animation shows at most one dialog.
    private val referralBonusesQueue: Queue<GlobalUser> = LinkedList()

    // The router listener for the wordle screen's result; onCleared disposes it.
    private var wordleResultHandler: ResultListenerHandler? = null

    // Board changes enter here. One handler is subscribed at a time: the tutorial one from init or
    // the full one from initAfterTutorial.
    val fieldStateChangeSubject = PublishSubject.create<GameFieldStateChange>()
    // A BehaviorSubject, so observeFieldOpen, subscribed later, still gets the latest open state.
    // It is true only while the game is visible and no dialog is shown.
    val fieldOpenFlow = BehaviorSubject.create<Boolean>()

    // Creates the game logic, binds it to this view model and shares it with the tools view model.
    val appLogic: GameFieldController by lazy {
        // The first read anywhere calls the abstract createInitGameLogic, so it must not be read
        // while this base class is being constructed.
        createInitGameLogic().also {
            it.bindViewModel(this)
            gameToolsVM.appLogic = it
        }
    }

    // Highlights the add button only when the game's setting for it is on.
    val highLightAddAction: (() -> Unit) = {
        if (gameRepository.prefs().highlightAddActionEnabled().get()) {
            // The preference starts true, and flush, called from onPlusBtnClicked, turns it off,
            // so the add button stops being highlighted once it has been used.
            gameToolsVM.highlightAddActionEvent.postValue(Unit)
        }
    }

    // Remembers the time of the last hover. onItemHovered ignores hovers within 50 ms of it, and
    // onHoverFinished clears the hover only when more than 30 ms have passed since it.
    private val hoverVMDelegate = HoverViewModelDelegate()
    val cancelFieldLongPress = hoverVMDelegate.cancelLongPressEvent
    // Gathers the conditions for showing the pause dialog when the game opens; updatePauseOnStart
    // sets them and shows the dialog once the required ones hold.
    val pauseOnStart: PauseOnStart = PauseOnStart()
    val bombSize = MutableLiveData<BombSize>()
    val snowFlakesEnabled = MutableLiveData<Boolean>()
    val showUndoRemovedDialogEvent = SingleLiveEvent<Int>()
    val showUndoConvertBoostersDialogEvent = SingleLiveEvent<ShopReward>()
    // -1 until the app first comes back from the background, which unpause reports as a cold
    // start; onPauseClicked sets it to 0.
    var awayTimeMs = -1L
    // Starts false. updateAchievementsBadgeDependsOnPairs feeds it after every full-game board
    // change, and observePendingAchievements shows the badge only while it is true.
    val enoughPairsMatchedForHighlight: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    // Cancels only the pending zero-delay check; the timer that waits for the end of the limit in
    // endByTimerDisposable keeps running.
    private fun cancelCheckGameFinishedByTimer() {
        checkTimeEndDisposable?.dispose()
    }

    // These getters expose the tools view model's streams under the screen's names; the pairing
    // goes only by the member read (hasUndoTool reads featureEnabled, gameFieldViewMode reads
    // gameSpeed). Each is open, so a mode may replace it.
    open val hasUndoTool: LiveData<Boolean> get() = gameToolsVM.featureEnabled
    open val gameFieldViewMode: LiveData<FieldSelectionMode> get() = gameToolsVM.gameSpeed

    open val highlightAddButton: SingleLiveEvent<Unit> get() = gameToolsVM.bombEvent
    open val showAddRowsNotificationEvent: SingleLiveEvent<Boolean> get() = gameToolsVM.hintShown

    open val bombsState: LiveData<BombsState> get() = gameToolsVM.bombsState
    open val hintsState: LiveData<BoosterLimit> get() = gameToolsVM.hintsState
    open val addNumbersState: LiveData<LimitState> get() = gameToolsVM.addNumbersState

    open val hintsEnabledState: LiveData<Boolean> get() = gameToolsVM.inputEnabled
    open val bombsEnabledState: LiveData<Boolean> get() = gameToolsVM.undoEnabled
    open val addEnabledState: LiveData<Boolean> get() = gameToolsVM.hintsSpent


    // Events owned by the additional view models; the getter returns what that view model holds at
    // the time of the read.
    open val showAchievementGrantDialog: SingleLiveEvent<GrantAchievementData> get() = gameAdditionalViewModels.animations.showAchievementGrantDialog
    open val fillRewardAnimationStart: SingleLiveEvent<AppEvent> get() = gameAdditionalViewModels.animations.fillRewardAnimationStart

    open val activeOffers: MutableLiveData<List<LtoInfo>> get() = gameAdditionalViewModels.offers.activeOffers
    open val showConnectivityErrorData get() = gameAdditionalViewModels.offers.showConnectivityErrorData

    open val hideMiniTutorial: SingleLiveEvent<Unit> get() = gameAdditionalViewModels.miniTutorial.hideMiniTutorialEvent
    open val highLightToolButton: SingleLiveEvent<ToolButtonHighlight> get() = gameAdditionalViewModels.miniTutorial.highlightToolButtonEvent
    open val showDefaultBombSelection get() = gameAdditionalViewModels.miniTutorial.showDefaultBombSelectionEvent
    open val showDefaultSwapSelection get() = gameAdditionalViewModels.miniTutorial.showDefaultSwapSelectionEvent

    // checkBannerState reads it so that the banner campaign is not triggered while a mini tutorial
    // is on screen.
    open val miniTutorialIsShown: Boolean
        get() = gameAdditionalViewModels.miniTutorial.miniTutorialShown

    open val scrollToField: SingleLiveEvent<CellState>get() = gameToolsVM.cellEvent
    open val resetSwapTimer: SingleLiveEvent<Unit> get() = gameToolsVM.undoEvent
    open val resetBombTimer: SingleLiveEvent<Unit> get() = gameToolsVM.addNumbersEvent
    open val newHintEvent: SingleLiveEvent<Unit> get() = gameToolsVM.hintEvent

    // Reads the controller, so the first read creates it through the lazy appLogic.
    val startFieldTypeFromAppLogic: GameMode?
        get() = appLogic.state.startFieldType

    // The delegated interactors are overridden to read gameInteractors' own members, so every read
    // goes to the delegate at the time of the call.
    override val statsInteractor: LinesRemovedTracker<T, FE> get() = gameInteractors.statsInteractor
    override val undosInteractor: BoosterComponents get() = gameInteractors.undosInteractor
    override val swapsInteractor: BoosterSwapCooldown get() = gameInteractors.swapsInteractor
    override val trackCampaignsInteractor: TrackCampaignsInteractor get() = gameInteractors.trackCampaignsInteractor

    open val swapsState: LiveData<BoosterAmount> get() = gameToolsVM.swapsState
    open val swapsEnabledState: LiveData<Boolean> get() = gameToolsVM.swapsEnabledState
    open val undosState: LiveData<BoosterLimit> get() = gameToolsVM.undosState
    open val undosEnabledState: LiveData<Boolean> get() = gameToolsVM.undosEnabledState

    open val stopHighlightAddButton: SingleLiveEvent<Unit> get() = gameToolsVM.stopHighlightAddButton
    open val showNoPairsUseAddEvent: SingleLiveEvent<Boolean> get() = gameToolsVM.showNoPairsUseAddEvent
    open val showNoPairsUseShuffleEvent: SingleLiveEvent<Boolean> get() = gameToolsVM.showNoPairsUseShuffleEvent

    /**
     * swap
     */
    open val showTutorialSwapSelection: SingleLiveEvent<Unit> get() = gameAdditionalViewModels.tutorial.showTutorialSwapsSelection
    open val showSwapTutorialEvent: SingleLiveEvent<CellState> get() = gameAdditionalViewModels.tutorial.showSwapsEvent
    open val stopSwapTutorialEvent: SingleLiveEvent<Unit> get() = gameAdditionalViewModels.tutorial.stopSwapsEvent

    open val showMiniTutorial: SingleLiveEvent<MiniTutorialEvent> get() = gameAdditionalViewModels.tutorial.showMiniTutorialEvent

    open val showWordleWinDialog: SingleLiveEvent<Int> get() = gameAdditionalViewModels.bonus.showWordleWinDialogEvent

    open val timeSpentOnGame: LiveData<Long> get() = gameAdditionalViewModels.timer.timeSpentOnGame

    open val showFreeDailyBonusDialog: SingleLiveEvent<ShopItem> get() = gameAdditionalViewModels.bonus.freeDailyBonusEvent

    // Null before init or when the screen was opened without a tutorial source; init tracks the
    // repeated tutorial with it in tutorial-only mode.
    val tutorialSource: String?
        get() = savedStateHandle?.get<String>("ARG_TUTORIAL_SOURCE")
    // Each mode supplies its own repository; saving, loading, stats and preferences of the game
    // all go through it.
    abstract val gameRepository: GameRepository<T, FE>

    // The mode this screen plays; analytics, points, limits and tutorial progress are kept per
    // this value.
    abstract val gameTypeWithMode: GameMode


    // Turns a change into points: the controller's animation for the diff gives the value and
    // source, and a missing diff or animation gives 0. A forward change worth 20 with
    // currentPoints at 100 sets currentPoints to 120 at once and shows 120 after 830 ms. An undo
    // of the same change yields -20, is shown at once through updatePoints, and does not assign
    // currentPoints itself. Either way the repository and the Christmas tasks get the signed
    // value.
    private fun changePoints(stateChange: GameFieldStateChange): PointsData {
        var points = stateChange.diff?.let { appLogic.getChangeAnimation(it) }
            ?.let { PointsData(it.value, it.type) } ?: PointsData(0, ScoreSource.SIMPLE)
        // An undo subtracts what the change was worth and reports it as a simple score, whatever
        // its source was.
        if (stateChange.isReversed) {
            points = PointsData(-points.value, ScoreSource.SIMPLE)
        }
        // Only forward changes assign currentPoints and reach the points achievements; undos just
        // refresh the shown value.
        val saveState = !stateChange.isReversed
        val pointsChangeUiEvent = PointsChangeEvent(points.type)
        if (points.value != 0) {
            val newSum = pointsData.currentPoints + points.value
            if (saveState) {
                // currentPoints moves at once, so a second change arriving inside the delay adds
                // to the new sum rather than to the old one.
                pointsData.currentPoints = newSum
                // The new sum reaches the UI with a delay
                changePointsDisposable = Schedulers.computation().scheduleDirect({
                    pointsData.points.postValue(newSum)
                    pointsData.pointsChanges.postValue(pointsChangeUiEvent)
                }, 830L, TimeUnit.MILLISECONDS)
            } else {
                pointsData.updatePoints(newSum, null)
            }
            // Reached for undos too, so the stored mode points go down by the undone value.
            pointsManager.addPoints(points.value, gameTypeWithMode)
            christmasTaskController.addPoints(points.value)

            // The mode's total after this change, read back from the repository.
            val totalNew = pointsManager.getPoints().getModePoints(gameTypeWithMode).total
            val gameMode = gameLevelInteractor.gameMode
            if (gameMode != null) {
                val gameStats = gameLevelInteractor.gameStats

                // The level comes from points earned in this game plus the pairs still left. A
                // total of 150 with 100 at the game's start and 3 pairs remaining gives 50 + 3 =
                // 53; a total below the start counts as 0 earned.
                val startRemaining = gameStats.getStatsForMode(gameMode).startPoints()
                val pointsInGame = totalNew - startRemaining
                val accuratePoints =
                    gameStats.getPairsRemaining(gameMode) + if (pointsInGame >= 0) pointsInGame else 0
                // Both level and max level are set; setMaxLevel keeps the higher of the stored and
                // the new value.
                val level = LevelCalculator.levelFor(accuratePoints)
                gameLevelInteractor.client.apply {
                    analyticsTracker.levelState.setLevel(level)
                    analyticsTracker.levelState.setMaxLevel(level)
                }
            }
            // Points achievements see only forward changes, so undoing cannot trigger them with a
            // lower total.
            if (saveState) {
                achievementsInteractor.onPointsChanged(totalNew, gameTypeWithMode)
            }
        }
        return points
    }

    // postValue delivers on the main thread later, so currentTutorialStepDescription.value may
    // still hold the previous description when the tutorial handler reads it right after this
    // call.
    private fun changeTutorialStepDescription() {
        currentTutorialStepDescription.postValue(
            inGameTutorialRepository.getStepDescription(currentTutorialStep)
        )
    }

    // Reacts only to forward changes that carry a diff. A new pair is posted with its points and
    // may move the tutorial on, and a bomb posts the middle cell of its blast; undos and changes
    // without a diff do nothing here.
    private fun checkCrossedElements(stateChange: GameFieldStateChange, points: PointsData) {
        if (stateChange.diff != null && !stateChange.isReversed) {
            val newPair = stateChange.newPair
            if (newPair != null) {
                newPairWithPointsEvent.postValue(Pair(newPair, points))
                // True in the short tutorial or in the DYNAMIC mode; then every matched pair is
                // logged and counted, whatever the step kind.
                val shouldForceTutorialLogCollection =
                    if (!isShortTutorial() && gameTypeWithMode != GameMode.DYNAMIC) false else true
                // True while the tutorial, short or full, is still running on the UI.
                val isLongTutorial = !isTutorialFinishedOnUi()
                if (isLongTutorial) {
                    val step = currentTutorialStep
                    // In the full tutorial, steps of these three kinds move on by taps in
                    // checkStepWithoutMatches instead, so their pairs are not counted here.
                    val shouldUploadTutorialLog =
                        step !is TutorialStep.EmptyStep && step !is TutorialStep.ShortStep && step !is TutorialStep.BaseLevelStep
                    if (shouldUploadTutorialLog || shouldForceTutorialLogCollection) {
                        // The log line lists the step, the matched count, its pairs, the generator
                        // type and a row-by-row dump of the field, with a row break at each
                        // multiple of columnsNumber: 20 cells in 9 columns give rows of 9, 9 and
                        // 2.
                        tutorialLog += "\nCurrent tutorial step: ${step::class.java}." +
                                " Pairs matched on current step:${matchedOnCurrentStep}." +
                                " Current pairs:${step.pairs}. Game mode:${
                                    appLogic.numberGenerator()
                                }" +
                                "  \n${
                                    if (appLogic.numberGenerator() == FieldType.TETRIS) {
                                        val lastPosition = appLogic.state.cells().maxBy { it.position }.position
                                        // Positions missing from the field are filled with empty cells
                                        val cells = (0..lastPosition).map { position ->
                                            appLogic.state.cells().firstOrNull { it.position == position }
                                                ?: TetrisFieldElement(FieldNumber(-1), position, -1)
                                        }
                                        cells.sortByGameType(
                                            appLogic.numberGenerator(),
                                            appLogic.state.columnsNumber
                                        ).toList()
                                    } else {
                                        appLogic.state.cells().toMutableList()
                                    }.withIndex()
                                        .groupBy({ indexedValue ->
                                            indexedValue.index / (appLogic.state.columnsNumber)
                                        }, { indexedValue -> indexedValue.value }).values.map { row ->
                                            row.joinToString(
                                                prefix = " | ",
                                                separator = " | ",
                                                postfix = " | "
                                            ) {
                                                CellLabelFormatter(it)
                                            }
                                        }.joinToString(separator = "\n", prefix = "\n")
                                }"

                        // Each matched pair counts once towards the current step's pairs.
                        updateTutorialState()
                    }
                }
                // Tracked for every new pair while the tutorial counts as finished on the UI.
                if (isTutorialFinishedOnUi()) {
                    val event = EventFactory.create("ftue_first_pair_matched")
                    analytics.trackFtueEvent(EventsToTrack(event, event))
                }
            }
            val change = stateChange.diff
            if (change is GameChange.BombChange) {
                val positions = change.selection.positions
                if (positions.isNotEmpty() && change.hasSpecialChange()) {
                    // The middle of the sorted blast positions anchors the points: {12, 3, 7, 20}
                    // sorts to [3, 7, 12, 20], and index 4 / 2 = 2 picks 12. Blasts without a
                    // special change post nothing.
                    val item = positions.sorted()[positions.size / 2]
                    bombAnchorWithPointsEvent.postValue(Pair(item, points))
                }
            }
        }
    }

    /**
     * Field open/pause condition.
     */
    private fun checkFieldOpenCondition() {
        // The field counts as open only while the game is visible and no dialog covers it.
        fieldOpenFlow.onNext(!dialogIsShown && isGameVisible)
    }

    // For a time-limited mode, and only while the game is running, visible and free of dialogs,
    // this builds the end prize from the active limits and shows it. Each limit item is looked up
    // by its type, so a type missing from the list gives null for that booster. setValue requires
    // the main thread, and both timer paths that call this observe on the main thread. Modes
    // without a limit, or without active limits from the repository, show nothing.
    private fun checkIfGameFinishedByTimer() {
        if (!timeLimitInteractor.isLimited(gameTypeWithMode)) {
            return
        }
        if (!gameFinished && !(dialogIsShown) && isGameVisible) {
            val activeLimits = timeLimitInteractor.timeLimitRepository
                .getLimitsFor(gameTypeWithMode)
            if (activeLimits != null) {
                val actives = activeLimits.items.orEmpty()
                val hintCount = actives.find { it.type == "hint" }?.value
                val returnCount = actives.find { it.type == "undo" }?.value
                val bombCount = actives.find { it.type == "bomb" }?.value
                val swapCount = actives.find { it.type == "swap" }?.value
                val sowaCount = actives.find { it.type == "addNumber" }?.value
                showEndPrizeDialog.setValue(
                    ShopReward(
                        hintCount,
                        returnCount,
                        bombCount,
                        swapCount,
                        sowaCount,
                        false
                    )
                )
            }
        }
    }

    /**
     * Counts actions on tutorial steps that have no pairs to match
     * and moves the tutorial on after two of them.
     */
    private fun checkStepWithoutMatches() {
        if (!isShortTutorial() && gameTypeWithMode != GameMode.DYNAMIC) {
            val step = currentTutorialStep
            val shouldAssesCompleteTask = step is TutorialStep.EmptyStep
                    || step is TutorialStep.ShortStep
                    || step is TutorialStep.BaseLevelStep
            if (shouldAssesCompleteTask) {
                // The pre-increment makes the second tap reach 2, move the tutorial on and start
                // the count again, so every second tap on such a step advances it.
                if (++numberOfActions >= 2) {
                    numberOfActions = 0
                    updateTutorialState()
                }
            }
        }
    }

    // Ends the tutorial and starts the real game. The finished flag is set first, so
    // updateTutorialState and the tap checks behave as after the tutorial from here on. The
    // tutorial is then marked done for the mode and in the generator, and initAfterTutorial
    // replaces the tutorial's change handler with the full one. Auto-saving starts, the
    // achievement timer gets its tracker and start seconds, and the points show the stored sum
    // again. setValue requires the main thread, which is why updateTutorialState calls this
    // through runOnMainThread.
    private fun finishTutorial() {
        tutorialLog = ""
        startHandAnimationDisposable?.dispose()
        isTutorialFinishedData.setValue(true)
        clearGameFieldDiffHistoryEvent.value = Unit
        inGameTutorialRepository.markFinished(gameTypeWithMode)
        gameRepository.createGenerator().tutorialDone.set(true)
        initAfterTutorial()
        startAutoSaving()
        val seed = gameRepository.createBoard().seed()
        gameAdditionalViewModels.achievementTimer.apply {
            achievementTracker = achievementsInteractor
            tick(seed)
        }
        val pointsSum = pointsSumConsiderRemote
        pointsData.setPoints(pointsSum)
        gameToolsVM.subscribeInteractors()
        onInit()
    }

    // On a pairs step, the hand shows the pair to match, and the controller marks it as the hint.
    private fun handleFingerAnimation() {
        if (currentTutorialStep is TutorialStep.PairsStep) {
            val tutorialPair = getHintForCurrentTutorialStep()
            startHandAnimationEvent.postValue(tutorialPair)
            appLogic.applyHint(tutorialPair)
        }
    }

    // The pair at matchedOnCurrentStep must exist both in the step and on the field. A pair the
    // field cannot link is still returned, after the collected tutorialLog is logged and a
    // non-fatal error is recorded.
    private fun getHintForCurrentTutorialStep(): HintPair {
        // Read once, so both lookups use the same index.
        val matchedOnCurrentStep = matchedOnCurrentStep
        // Each pair holds the two cell indexes; the `!!` throws if
        // no cell on the field has that index.
        val cell1 = appLogic.state.cells.firstOrNull {
            it.index == currentTutorialStep.pairs[matchedOnCurrentStep].first
        }!!
        val cell2 = appLogic.state.cells.firstOrNull {
            it.index == currentTutorialStep.pairs[matchedOnCurrentStep].second
        }!!
        if (!appLogic.state.areLinkable(cell1, cell2)) {
            Logger.info(tutorialLog)
            FirebaseCrashlytics.getInstance().recordException(IllegalTutorialStateException())
        }
        return HintPair(cell1, cell2)
    }

    // Base tile steps point at their pair with an arrow instead of the hand.
    private fun handleArrowAnimation() {
        if (currentTutorialStep is TutorialStep.BaseTileStep) {
            val hint = getHintForCurrentTutorialStep()
            startArrowAnimationEvent.postValue(hint)
            appLogic.applyHint(hint)
        }
    }

    // The tools are subscribed before the add button tutorial, so the button works. The posted
    // flag is true for the full tutorial and false for the short one.
    private fun handlePlusButton() {
        if (currentTutorialStep is TutorialStep.NoneStep) {
            gameToolsVM.subscribeInteractors()
            addButtonTutorialEvent.postValue(!isShortTutorial())
        }
    }

    // The tools are subscribed before the shuffle button tutorial, so the button works.
    private fun handleShuffleButton() {
        if (currentTutorialStep is TutorialStep.NoStep) {
            gameToolsVM.subscribeInteractors()
            shuffleButtonTutorialEvent.postValue(Unit)
        }
    }

    // Steps of these two kinds move on by themselves after five seconds. The completion reads
    // currentTutorialStep when it fires, and updateTutorialState disposes this timer before any
    // step change.
    private fun handleAutoSkipTimer() {
        val currentStep = currentTutorialStep
        if (currentStep is TutorialStep.DisabledStep ||
            currentStep is TutorialStep.LevelStep
        ) {
            stepAutoSkipDisposable = Observable.timer(5L, TimeUnit.SECONDS)
                .subscribeBy(
                    onComplete = { inGameTutorialRepository.autoSkipStep(currentTutorialStep) }
                )
        }
    }

    // Called while currentTutorialStep is still the step just completed. When the add step ends,
    // tutorial-only mode shows the completion screen after 700 ms; otherwise the tutorial is
    // marked finished for the mode and the undo history is cleared.
    private fun handleStepAfterAdd() {
        if (currentTutorialStep is TutorialStep.NoneStep) {
            if (isTutorialOnlyMode()) {
                Schedulers.computation().scheduleDirect(
                    { showTutorialCompletedEvent.postValue(Unit) }, 700L, TimeUnit.MILLISECONDS
                )
            } else {
                inGameTutorialRepository.markFinished(gameTypeWithMode)
                clearGameFieldDiffHistoryEvent.postValue(Unit)
            }
        }
    }

    // On the exit step the boosters are shown as disabled.
    private fun handleBoosters() {
        if (currentTutorialStep is TutorialStep.ExitStep) {
            disableBoostersTutorialEvent.postValue(Unit)
        }
    }

    // Every board change replaces the controller-event subscription with a new one that handles
    // this change. It may show the first-and-last-number mini tutorial once, because the flag
    // stored in the repository blocks it afterwards. It restarts the pair search after a special,
    // added or swap change unless a hint was found and the target pair is already found. It stops
    // the search when at most one pair is left and clears the swap animation after a swap.
    private fun handleMiniTutorialAfterFieldChange(
        change: GameFieldStateChange
    ) {
        searchAnyPairDisposable?.dispose()
        searchAnyPairDisposable = appLogic.events.subscribe {
            // Whether the controller's event carried a value.
            val pairHintFound = it != null
            val repo = gameRepository
            val miniTutorial = gameAdditionalViewModels.miniTutorial
            val state = change.gameFieldState
            // First and last cells that are still in play on the field
            val matchedFirst = state.cells.find {
                !it.isClicked && !it.isEmpty
            }
            val matchedSecond = state.cells.findLast {
                !it.isClicked && !it.isEmpty
            }

            // The first and last live cells must be different cells that match, the field must not
            // be a tetris field, the mini tutorial must be unblocked and inactive, and the flag
            // must be unset; all of these must hold.
            if (matchedFirst != null && matchedSecond != null &&
                !matchedFirst.equals(matchedSecond) &&
                matchesPair(matchedFirst, matchedSecond) &&
                state !is TetrisGameFieldState &&
                !miniTutorial.isBlocked &&
                !repo.userState.hintFlag.get() &&
                !miniTutorial.settings.isActive()
            ) {
                val type = MiniTutorialType.FirstLastNumber
                miniTutorial.hintEvent.postValue(MiniTutorialEvent(type))
                // Set right away, so the same tutorial is not shown again in this or any later
                // game of this repository.
                repo.userState.hintFlag.set(true)
                miniTutorial.tutorialEvents.track(TutorialEvent.LAST_FIRST_MATCH)
            }

            val diff = change.diff
            when {
                diff?.hasSpecialChange() == true ||
                        diff is GameChange.AddedChange ||
                        diff is GameChange.SwapChange -> {
                    // A new search starts in both branches except when a hint is found and the
                    // target pair was already found, so a found target stays until it is used.
                    if (pairHintFound) {
                        if (!miniTutorial.pairFinder.isTargetPairFound()) {
                            miniTutorial.resetPairSearch(repo)
                            miniTutorial.showPairHint(
                                repo, PairCounter.countPairs(state)
                            )
                        }
                    } else {
                        miniTutorial.resetPairSearch(repo)
                        miniTutorial.showPairHint(
                            repo, PairCounter.countPairs(state)
                        )
                    }
                }
            }

            // With one pair or none left there is nothing to point at, so the running search is
            // dropped.
            if (PairCounter.countPairs(state) <= 1) {
                miniTutorial.searchDisposable?.dispose()
            }

            if (diff is GameChange.SwapChange) {
                miniTutorial.clearAnimationEvent.postValue(Unit)
            }
        }
    }

    // For the short tutorial, or any tutorial in DYNAMIC, the pairs come from the controller
    // instead of the step. On base level and empty steps, each event with exactly two hint cells
    // becomes the current short pair, is shown by the hand and is marked as the hint;
    // validateTutorialClick then allows only those cells. On NoStep and LevelStep the hand stops
    // and the hover is cleared.
    private fun handleShortTutorialPairs() {
        val shortTutorialPairsEnabled = isShortTutorial() || gameTypeWithMode == GameMode.DYNAMIC
        if (shortTutorialPairsEnabled) {
            val currentStep = currentTutorialStep
            if (currentStep is TutorialStep.BaseLevelStep ||
                currentStep is TutorialStep.EmptyStep
            ) {
                // Cleared first, so until the next hint arrives validateTutorialClick rejects
                // every tap on these steps.
                currentShortTutorialPair = null
                // Only the latest subscription is kept; events without a game hint change nothing.
                startHandAnimationDisposable?.dispose()
                startHandAnimationDisposable = appLogic.events.subscribeBy(
                    onError = {
                        Logger.error("Error during restore short tutorial pairs", it)
                    },
                    onNext = {
                        it.gameHint?.let { pair ->
                            currentShortTutorialPair = pair
                            startHandAnimationEvent.postValue(pair)
                            appLogic.applyHint(pair)
                        }
                    }
                )
            }
        }

        if (shortTutorialPairsEnabled) {
            val currentStep = currentTutorialStep
            if (currentStep is TutorialStep.NoStep ||
                currentStep is TutorialStep.LevelStep
            ) {
                stopHandAnimationEvent.postValue(Unit)
                appLogic.clearHover()
            }
        }
    }

    // Reads the remote list of modes whose board is reset after leaving: with the list ["classic",
    // "survival"], CLASSIC and SURVIVAL return true and DYNAMIC returns false. An empty value, a
    // list that cannot be parsed, or any other mode gives false.
    private fun getShouldResetStateOnExit(): Boolean {
        val type = gameTypeWithMode
        // Remote config holds a JSON array of the game type keys whose board is reset after exit
        val gameTypes = featuresRepository.remoteConfig.getConfig()
            .getString("boardResetAfterGameExitGameTypes")
        if (gameTypes.isEmpty()) return false
        val list = featuresRepository.gson.parseJsonStringArray(gameTypes) ?: return false
        return when (type) {
            GameMode.CLASSIC -> list.contains("classic")
            GameMode.DYNAMIC -> list.contains("dynamic")
            GameMode.SURVIVAL -> list.contains("survival")
            else -> false
        }
    }

    // The banner subscription starts on the first base level step and is not subscribed a second
    // time.
    private fun handleBanner() {
        if (currentTutorialStep is TutorialStep.BaseLevelStep) {
            if (bannerStateChangeDisposable != null) return
            observeBannerStateChange()
        }
    }

    // Reaching the empty step reports the tutorial as finished, with whether it is the short one.
    private fun handleAnalytics() {
        if (currentTutorialStep is TutorialStep.EmptyStep) {
            val shortTutorial = isShortTutorial()
            analytics.trackTutorialOpen(
                gameTypeWithMode, TutorialState.FINISHED, shortTutorial
            )
        }
    }

    // Runs only after the tutorial. It reports "Game Started" with the mode tag to the custom
    // logger, the Facebook log and the event tracker, then sends the campaign event with hint and
    // bomb counts in buckets. The campaign event is skipped while pauseOnStart reports the game as
    // paused or blocked.
    private fun handleGameStartedAnalyticsAndEvents() {
        if (!isTutorialFinishedOnUi()) return
        val gameTypeString = analyticsGameType.toTag(startFieldTypeFromAppLogic)
        val eventPayload = EventFactory.create("Game Started", "Type" to gameTypeString)
        val eventName = eventPayload.name

        val al = analytics.analyticsLogger
        al.trackCustomEvent(eventName, eventPayload.bundle.toMap(BundleStringifyMapper))
        analytics.logFacebookEvent(eventPayload)
        analytics.eventTracker.track(eventPayload)
        Logger.info("TrackEvent: $eventName with ${eventPayload.bundle}")

        val hintsLeft = boosterManager.getHints()
        val bombsLeft = boosterManager.getBombs()
        if (!pauseOnStart.isPaused && !pauseOnStart.isBlocked) {
            adsInteractor.logCampaignEvent(
                CampaignEvent.GAME_STARTED,
                mapOf(
                    "hintsLeft" to hintsLeft.let(HintBuckets::hintBucket).value,
                    "bombsLeft" to bombsLeft.let(CountBuckets::bucketFor).value
                )
            )
        }
    }

    // Recomputed on each read from the bonus and the stored total, so it follows later changes to
    // either.
    private val pointsSumConsiderRemote: Int
        get() = galadrielRepository.getBonus() + pointsManager.getPoints().total()

    // Switches the screen to the full game. The hint search resumes, and one handler is subscribed
    // to field changes on the computation scheduler with a BUFFER strategy, so bursts are queued
    // rather than dropped; any tutorial handler is disposed first. Each change then flows through
    // points, crossed elements, presents, pair statistics and achievements, the tools, the new
    // pair hook, the solved check, swap completion, the mode's hook, the mini tutorial and the
    // badge, in that order. After that the observers, the tool hint callbacks, the time limit
    // check and the timer view are set up.
    private fun initAfterTutorial() {
        gameToolsVM.run {
            // The tutorial's hold on idle hints is lifted and the tools search hints again.
            idleHintManager.start("tutorial")
            isHintSearchEnabled = true
        }

        fieldStateChangeSubjectDisposable?.dispose()
        fieldStateChangeSubjectDisposable = fieldStateChangeSubject
            .subscribeOn(Schedulers.computation())
            .observeOn(Schedulers.computation())
            .toFlowable(BackpressureStrategy.BUFFER)
            .subscribe {
                val action = it.diff
                val isUndo = it.isReversed
                val state = it.state
                // changePoints runs first, because checkCrossedElements posts the points it
                // returns with the pair.
                checkCrossedElements(it, changePoints(it))
                checkPresent(it)
                val stats = statsInteractor
                val achievements = achievementsInteractor
                if (action is GameChange.AfterClickChange) {
                    val removedCells = action.removed
                    if (removedCells.isNotEmpty()) {
                        // Two removed cells make one pair, and an undo counts it negatively. With
                        // the multiplier preference at its default of 1, a match adds 1 and its
                        // undo subtracts 1.
                        val pairs = removedCells.size / 2
                        val signedPairs = if (isUndo) -pairs else pairs
                        val delta = stats.remoteConfig.preferences
                            .intPreference(1, "match_pairs_multiplier").get() * signedPairs
                        val repository = stats.gameRepository
                        repository.currentRecord().addPoints(delta)
                        // The removed count moves by one per change, whatever the pair count, and
                        // never goes below zero on undo.
                        repository.currentRecord().removedPairs =
                            (repository.currentRecord().removedPairs + if (!isUndo) 1 else -1).coerceAtLeast(0)
                        if (!isUndo) {
                            // Matched pairs only grow; an undo leaves them unchanged.
                            repository.currentRecord().matchedPairs =
                                (repository.currentRecord().matchedPairs + 1).coerceAtLeast(0)
                        }
                        val gameStats = achievements.gameStats
                        // Each achievement is granted when its counter reaches the threshold, so
                        // these checks run again on every later match.
                        if (gameStats.pairsInGame >= 10) {
                            achievements.grant(Achievement.PAIRS_10_ONE_GAME)
                        }
                        if (gameStats.pairsInAllGames >= 1000) {
                            achievements.grant(Achievement.PAIRS_1000_ALL_GAMES)
                        }
                        // The no-undo achievement can be earned only while undo is enabled.
                        if (achievements.settings.isUndoEnabled) {
                            if (gameStats.pairsWithoutUndoInGame >= 100) {
                                achievements.grant(Achievement.PAIRS_100_NO_UNDO_ONE_GAME)
                            }
                        }
                        if (gameStats.pairsWithoutHintInGame >= 100) {
                            achievements.grant(Achievement.PAIRS_100_NO_HINT_ONE_GAME)
                        }
                        // The numbers of the first two removed cells, in the order the change
                        // lists them; there is no pair when fewer than two cells were removed.
                        val pair = removedCells.map { cell -> cell.number.value }.zipWithNext().firstOrNull()
                        if (pair != null) {
                            val tracker = stats.pairsTracker
                            if (tracker.availability.isEnabled()) {
                                // Counts the removed pair by the numbers it was made of
                                val (first, second) = pair
                                val preferences = tracker.storage.preferences
                                // The sum check runs on its own before the chain below. So 3 and 7
                                // count both as a sum of 10 and as a 7-3 pair; 5 and 5 count as a
                                // sum of 10, as fives and as a same pair; and 4 and 4 count only
                                // as fours and as a same pair. Every counter moves by delta, so an
                                // undo takes it back.
                                if (first + second == 10) {
                                    increment(preferences.intPreference(0, "pairs_of_10_in_sum"), delta)
                                }
                                // Equal numbers are checked first, so 7 and 7 never fall into the
                                // 7-3 branch.
                                if (first == second) {
                                    increment(preferences.intPreference(0, "pairs_of_$first"), delta)
                                    increment(preferences.intPreference(0, "pairs_of_same"), delta)
                                } else if ((first == 7 || first == 3) && (second == 7 || second == 3)) {
                                    increment(preferences.intPreference(0, "pairs_of_7_3"), delta)
                                } else if ((first == 8 || first == 2) && (second == 8 || second == 2)) {
                                    increment(preferences.intPreference(0, "pairs_of_8_2"), delta)
                                } else if ((first == 6 || first == 4) && (second == 6 || second == 4)) {
                                    increment(preferences.intPreference(0, "pairs_of_6_4"), delta)
                                } else if ((first == 9 || first == 1) && (second == 9 || second == 1)) {
                                    increment(preferences.intPreference(0, "pairs_of_9_1"), delta)
                                }
                                // Written once, after all the counters of this pair were changed.
                                tracker.commit()
                            }
                        }
                        stats.session.hasChanges = true
                    }
                    // Matches and added rows both report their changed cells to the stats with the
                    // undo flag.
                    stats.onCellsChanged(action.changed, isUndo)
                } else if (action is GameChange.AddedChange) {
                    stats.onCellsChanged(action.changed, isUndo)
                }
                gameToolsVM.handleFieldStateChange(it)
                it.newPair?.let(::onNewPairRemoved)
                // gameFinished keeps a solved board from ending the game a second time on later
                // changes.
                if (state.isSolved() && !gameFinished) {
                    onGameFinished(GameEndReason.GameSolved, state.startFieldType)
                }
                // Swap mode completes only on a forward swap; undoing a swap does not end the
                // mode.
                if (action is GameChange.SwapChange && !isUndo) {
                    onSwapModeCompleted(action)
                }
                onFieldStateChanged(state)
                handleMiniTutorialAfterFieldChange(it)
                // A change that adds new numbers, or a swap, counts as a level start and is logged
                // each time.
                if (action?.isLevelStart() == true || action?.type == ChangeType.SWAP) {
                    val name = EventFactory.create("First Level Started")
                    analytics.log(AnalyticsEvent(name, name))
                }
                updateAchievementsBadgeDependsOnPairs()
            }
            .addTo(onClearedDisposable)
        observeShopButtonState()
        observeAppStopState()
        observeLeagueProgress()
        observeBombSizeChange()
        observeSnowFlakesChange()
        observePendingAchievements()
        observeRemotePoints()
        observeBannerStateChange()
        observeLeaderboardBadge()
        observeForegroundState()
        observeFieldOpen()
        observeWordleGameWon()
        migrateUndoBoosters()
        // Callbacks for the tools view model: a reset clears the tool hints, charging posts a
        // charging hint for the bomb or the swap, and the show requests reset the tool hints
        // before showing them.
        gameToolsVM.onResetRequest = {
            val toolHints = gameAdditionalViewModels.toolHints
            toolHints.reset()
            toolHints.resetEvent.postValue(Unit)
        }
        gameToolsVM.onBombCharging = {
            gameAdditionalViewModels.toolHints.chargingEvent.postValue(ToolHintEvent(ToolHintType.BombCharging))
        }
        gameToolsVM.onSwapCharging = {
            gameAdditionalViewModels.toolHints.chargingEvent.postValue(ToolHintEvent(ToolHintType.SwapCharging))
        }
        gameToolsVM.onShowRequest = {
            val repository = gameRepository
            val toolHints = gameAdditionalViewModels.toolHints
            toolHints.reset()
            toolHints.show(repository, false)
        }
        gameToolsVM.onShowDefaultRequest = {
            val repository = gameRepository
            val toolHints = gameAdditionalViewModels.toolHints
            toolHints.reset()
            toolHints.showDefault(repository)
        }
        // Run once right away, so a limit already reached when the game opens is acted on without
        // waiting for a timer.
        checkIfGameFinishedByTimer()
        setupTimerView()
    }

    // The saved state is wrapped in Optional because RxJava does not let a Single emit null; an
    // empty result starts a new game. A solved saved game is started as it is, while an unfinished
    // one is started and then cleared of hints that no longer link. A load error only prints the
    // stack trace and starts no game.
    private fun loadStartFieldState() {
        // The saved game of this mode, if any, is read from its file off the main thread.
        Single.fromCallable { java.util.Optional.ofNullable(gameRepository.createStateFactory().loadState()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { it.printStackTrace() },
                onSuccess = {
                    val state = it.orElse(null)
                    if (state != null) {
                        if (checkGameFinishedReason(state) == null) {
                            startGame(state)
                            removeOutdatedHints()
                        } else {
                            startGame(state)
                        }
                    } else {
                        // No saved game: the mode generates a new one.
                        restartGame()
                    }
                }
            )
            .addTo(onClearedDisposable)
    }

    // The short tutorial begins from the mode's start field, and the full one from the tutorial
    // field with the long-tutorial flag; either goes to the mode's startNewGameFlow on the main
    // thread.
    private fun loadTutorialFieldState() {
        (if (isShortTutorial()) {
            gameRepository.getGameWithStartState(numberColors)
        } else {
            gameRepository.getGameWithTutorialState(
                numberColors,
                gameTypeWithMode,
                featuresRepository.isLongTutorialEnabled
            )
        })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { it.printStackTrace() },
                onSuccess = { startNewGameFlow(it.newGameProps) }
            )
            .addTo(onClearedDisposable)
    }

    // When the remote feature removes undo boosters and the player still has some, the screen
    // shows the dialog with their count; setValue needs the main thread.
    private fun migrateUndoBoosters() {
        val undoBoostersRemoved = featuresRepository.undoConvertEnabled
        val undoCount = boosterManager.getStatus().undos
        if (undoBoostersRemoved && undoCount > 0) {
            showUndoRemovedDialogEvent.value = undoCount
        }
    }

    // Maps started to stopped and passes only the change into stopped, so each stop shows the
    // pause dialog once, and only after the tutorial.
    private fun observeAppStopState() {
        activityTracker.startedState.map { started -> !started }
            .distinctUntilChanged()
            .filter { it }
            .subscribe {
                if (isTutorialFinishedOnUi()) {
                    showPauseDialog.call()
                }
            }
            .addTo(onClearedDisposable)
    }

    // Golden achievements grant the fixed refill amounts, and others grant the bonuses from remote
    // features. The bomb and hint timers are disposed when the dialog is posted.
    private fun notifyNewAchievementReceived(achievement: Achievement) {
        val gemsBonus = (if (achievement.isGolden) ChristmasTleController.REFILL_AMOUNTS
        else featuresRepository.achievementBonuses(achievement)).entries
            .map { AchievementBonus(it.key, it.value) }
        val type =
            if (achievement.isGolden) AchievementBoxType.GOLD
            else AchievementBoxType.DEFAULT
        showAchievementReceivedGrantDialog
            .postValue(GrantAchievementData(achievement, gemsBonus, type, achievement.isGolden))
        gameToolsVM.run {
            interactors().bombsInteractor.timerDisposable?.dispose()
            interactors().hintsInteractor.timerDisposable?.dispose()
        }
    }

    // Emits only banner campaigns from the campaign events.
    private fun observeBannerCampaign() = campaignsRepository
        .events
        .map { it.campaign }
        .filter { it is BannerCampaign }
        .filter { it != null }

    // The screen's snowflakes follow the remote feature.
    private fun observeSnowFlakesChange() {
        featuresRepository
            .observe { it.isSnowFlakesEnabled }
            .subscribeBy { enabled ->
                snowFlakesEnabled.value = enabled
            }
            .addTo(onClearedDisposable)
    }

    // Two separate subscriptions: one for whether the shop button shows, and one for its badge.
    private fun observeShopButtonState() {
        gameShopInteractor
            .shopButtonState
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                showShop.value = it
            }
            .addTo(onClearedDisposable)
        gameShopInteractor
            .shopBadgeState
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                showShopBadge.value = it
            }
            .addTo(onClearedDisposable)
    }

    // true selects the small bomb, and false the large one.
    private fun observeBombSizeChange() {
        featuresRepository
            .observe { it.isSmallBomb }
            .subscribeBy { small ->
                bombSize.value = if (small) BombSize.SMALL else BombSize.LARGE
            }
            .addTo(onClearedDisposable)
    }
    // Posts the banner setup event, then shows the banner each time the banner campaign or the
    // tapped banner id changes. combineLatest emits only after both sources have emitted once, so
    // no banner event comes before a banner campaign arrives. The disposable is stored so that
    // later calls return early.
    private fun observeBannerStateChange() {
        if (bannerStateChangeDisposable != null) {
            return
        }

        setupBannerTutorialEvent.postValue(Unit)

        Observables
            .combineLatest(
                observeBannerCampaign(),
                appInfoRepository.tappedBannerId().observe().distinctUntilChanged(),
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                showBannerEvent.postValue(Unit)
            }
            .addTo(onClearedDisposable)
            .also { bannerStateChangeDisposable = it }
    }
    // Either badge preference turns the leaderboard badge on, but the DYNAMIC mode never shows it.
    private fun observeLeaderboardBadge() {
        Observables
            .combineLatest(
                appInfoRepository.preferences.booleanEntry("show_achievements_badge", false).observe(),
                appInfoRepository.preferences.booleanEntry("show_leaderboard_badge", false).observe(),
            ) { achievement, leaderboard -> achievement || leaderboard }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { show ->
                showLeaderBoardBadge.value = show && gameTypeWithMode != GameMode.DYNAMIC
            }
            .addTo(onClearedDisposable)
    }

    // The status is read on the io scheduler and set on the main thread.
    private fun observeLeagueProgress() {
        leagueManager
            .observeStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { newStatus ->
                leagueStatusData.value = newStatus
            }
            .addTo(onClearedDisposable)
    }

    // The badge shows when there are pending achievements, pending TLE info or the badge
    // preference is on, and only while enough pairs were matched. Once shown, the first-time flag
    // is set, and updateAchievementsBadgeDependsOnPairs reads that same key, which keeps the pairs
    // condition true afterwards. With 3 pairs matched ever and the flag unset, pending
    // achievements stay without a badge until the fifth pair.
    private fun observePendingAchievements() {
        Observable
            .combineLatest(
                achievementsRepository
                    .pendingAchievements
                    .observe()
                    .subscribeOn(Schedulers.io())
                    .map { it.isNotEmpty() },
                tleInfoRepository
                    .tleInfo
                    .observe()
                    .subscribeOn(Schedulers.io())
                    .map { it.isNotEmpty() },
                appInfoRepository.preferences.booleanEntry("show_achievements_badge", false).observe(),
                enoughPairsMatchedForHighlight.distinctUntilChanged(),
            ) { hasPendingAchievements, hasPendingTle, showBadge, enoughPairsMatched ->
                (hasPendingAchievements || hasPendingTle || showBadge) && enoughPairsMatched
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                if (it) {
                    appInfoRepository.preferences.booleanEntry("achievements_badge_was_shown_first_time", false).set(true)
                }

                showPendingAchievementsBadge.postValue(it)
            }
            .addTo(onClearedDisposable)

        // Granted achievements from both sources open the grant dialog unless the game has ended;
        // the tip trigger fires in both cases.
        Observable
            .merge(
                achievementsInteractor.observeAchievementGranted(),
                tleInfoRepository.observeTLEAchievementGranted(),
            )
            .subscribeBy { achievement ->
                if (achievement is Achievement && !gameFinished) {
                    notifyNewAchievementReceived(achievement)
                }
                tipsManager.tipTrigger.onNext(true)
            }
            .addTo(onClearedDisposable)

        // Claimed on the achievements screen opened from this game: the screen closes and the game shows the box.
        appEventsRepository.achievementEvents.subscribeBy { showAchievementGrantDialog.postValue(it) }.addTo(onClearedDisposable)

        // Any league change hides the grant dialog.
        leagueManager
            .observeChanges()
            .subscribeBy {
                hideAchievementGrantDialog.postValue(Unit)
            }
            .addTo(onClearedDisposable)
    }
    // Tracks the field opening on the first open state and on each change from closed to open, so
    // closing a dialog over a visible game tracks it again.
    private fun observeFieldOpen() {
        fieldOpenFlow
            .distinctUntilChanged()
            .filter { it }
            .subscribe {
                trackFieldOpen()
            }
            .addTo(onClearedDisposable)
    }
    // Coming back measures the time away from the last exit, or 0 when there was none, and
    // restarts the time limit tracker; leaving stores the exit time. Leaving and returning 90
    // seconds later gives 90000 ms, which unpause reports as 90 seconds.
    private fun observeForegroundState() {
        foregroundManager
            .stateChanges
            .distinctUntilChanged()
            .subscribe { gameInForeground ->
                if (gameInForeground) {
                    awayTimeMs = if (appExitTime > 0) System.currentTimeMillis() - appExitTime else 0
                    startTimeLimitTracker()
                } else {
                    appExitTime = System.currentTimeMillis()
                }
            }
            .addTo(onClearedDisposable)
    }

    /** A solved daily puzzle (its attempts count) opens the win dialog over the game. */
    private fun observeWordleGameWon() {
        // The win count arrives on the main thread and is posted to the win dialog.
        appEventsRepository.wordleGameWon
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { showWordleWinDialog.postValue(it) }
            .addTo(onClearedDisposable)
    }

    // The listener handle is kept so that onCleared can dispose it.
    private fun observeWordleScreenResult() {
        // Coming back from the wordle screen re-subscribes to the banner state
        this.wordleResultHandler = router.setResultListener(
            "wordle_screen"
        ) {
            bannerStateChangeDisposable?.dispose()
            bannerStateChangeDisposable = null
            observeBannerStateChange()
        }
    }

    // Negative values are skipped and repeats ignored; each new value recomputes the shown sum
    // from the bonus and the stored total.
    private fun observeRemotePoints() {
        galadrielPrefsDataSource
            .remotePoints()
            .observe()
            .filter { it >= 0 }
            .distinctUntilChanged()
            .subscribeBy(
                onError = Timber::e,
                onNext = {
                    pointsData.updatePoints(pointsSumConsiderRemote, null)
                },
            )
            .addTo(onClearedDisposable)
    }

    // Order matters here: the mode is recorded as the last incomplete game before analytics and
    // hints, and updatePauseOnStart marks the game as loaded before the time limit tracker starts.
    private fun onGameStarted() {
        appInfoRepository.lastIncompleteGameModePref().set(ValueHolder(gameTypeWithMode))
        gameLevelInteractor.logGameStarted(gameTypeWithMode)

        soundEffectPlayer.play(SoundEffect.Start)

        handleGameStartedAnalyticsAndEvents()

        idleHintManager.resetHint("game")

        gameAdditionalViewModels.onGameStarted(gameRepository, gameTypeWithMode)
        addNumbersInteractor.refillOnGameStart(gameTypeWithMode)
        idleHintManager.resetHint("bomb")
        idleHintManager.resetHint("swap")

        updatePauseOnStart(gameLoaded = true)
        startTimeLimitTracker()
    }

    // The order of the checks decides the outcome. A finished or unstarted game is not saved,
    // leaving a mode that resets on exit skips saving, and tutorial-only mode does not save.
    // Otherwise the save is started and its result ignored.
    @SuppressLint("CheckResult")
    private fun saveProgress(onExit: Boolean) {
        when {
            gameFinished || !gameStarted -> {
                Timber.d("abort saving progress, game not started or finished")
            }
            onExit && getShouldResetStateOnExit() -> {
                Timber.d("abort saving progress, should reset state on game exit")
            }
            isTutorialOnlyMode() -> {
                Timber.d("abort saving progress, tutorial mode")
            }
            else -> {
                saveGameState().subscribeBy(onError = { }, onComplete = { })
            }
        }
    }

    // Resumes only when no dialog is shown and the game is visible. The timer continues from the
    // time spent, the pair search restarts, tips are marked active, the screen gets the resume
    // event and the time limit is checked again.
    private fun resumeGameIfNoDialogShown() {
        if (!dialogIsShown && isGameVisible) {
            val timer = gameAdditionalViewModels.timer
            timer.start(timer.timeSpent)
            startMiniTutorialTimer()
            tipsManager.gameActive.onNext(true)
            gameResumeEvent.call()
            scheduleCheckGameFinishedByTimer()
        }
    }

    // With trackEvent set, the interstitial is requested with the player's state. The away time is
    // sent in seconds and floored at 0, so a cold start's -1 becomes 0 with coldStart true. Then
    // the game resumes if nothing covers it.
    private fun unpause(trackEvent: Boolean) {
        if (trackEvent) {
            val hintsCount = boosterManager.getHints()
            val bombsCount = boosterManager.getBombs()
            val params = mapOf(
                "tleCompleted" to !tleManager.isActive(),
                "hintsLeft" to HintBuckets.hintBucket(hintsCount).value,
                "bombsLeft" to CountBuckets.bucketFor(bombsCount).value,
                "guessCodeUnsolved" to wordleRepository.isCodeUnsolved(),
                "freeGiftsAvailable" to freeDailyBonusManager.isGiftAvailable(),
                "awayTime" to TimeUnit.MILLISECONDS.toSeconds(awayTimeMs.coerceAtLeast(0L)),
                // an away time of -1 marks a cold start
                "coldStart" to (awayTimeMs == -1L)
            )
            adsInteractor.showInterstitial(AdPlacement.PAUSE_CLOSED, params)
        }
        resumeGameIfNoDialogShown()
    }

    // Stores only the flags passed as non-null. Time-limited modes drop the request and do not
    // open with the pause dialog. Otherwise the dialog shows when a pause was requested, the game
    // is loaded and the view is ready after the tutorial; the request is cleared at the same time,
    // so it shows once.
    private fun updatePauseOnStart(
        requested: Boolean? = null,
        viewReady: Boolean? = null,
        dialogClosed: Boolean? = null,
        gameLoaded: Boolean? = null,
    ) {
        requested?.let { pauseOnStart.requested = it }
        viewReady?.let { pauseOnStart.viewReady = it }
        dialogClosed?.let { pauseOnStart.dialogClosed = it }
        gameLoaded?.let { pauseOnStart.gameLoaded = it }

        if (timeLimitInteractor.hasTimeLimit(gameTypeWithMode)) {
            pauseOnStart.requested = false
            return
        }

        if (pauseOnStart.requested && pauseOnStart.gameLoaded && pauseOnStart.viewReady && isTutorialFinishedOnUi()) {
            pauseOnStart.requested = false
            showPauseDialog.call()
        }
    }

    // After a load, exactly two hinted cells that no longer link lose their marks; any other
    // number of hints stays as saved.
    private fun removeOutdatedHints() {
        val stuckTiles = appLogic.state.elements.filter { it.isHint }
        if (stuckTiles.size == 2 && !appLogic.state.areLinkable(stuckTiles[0], stuckTiles[1])) {
            appLogic.clearFlags()
        }
    }

    // The pairs condition holds once the badge was shown before, or once at least 5 pairs were
    // matched in all games.
    private fun updateAchievementsBadgeDependsOnPairs() {
        val pairsMadeBadgeWasAlreadyShown = appInfoRepository.prefs.preference(
            "achievements_badge_was_shown_first_time",
            false
        ).get()
        val resultOfTotalAchievementsCheck = gameProgressRepository.getPairsMatchedCount()
        enoughPairsMatchedForHighlight.onNext(pairsMadeBadgeWasAlreadyShown || resultOfTotalAchievementsCheck >= 5)
    }

    // Called before the step changes. The short tutorial reports only its first step, as a start;
    // the full one reports every finished step.
    private fun trackFtueStepFinishedEvent() {
        if (isShortTutorial()) {
            if (currentTutorialStep == tutorialSteps[0]) {
                analytics.trackGameTutorial(true, TutorialResult.FINISHED)
            }
        } else {
            analytics.trackGameTutorialStep(currentTutorialStep, TutorialResult.FINISHED)
        }
    }

    // Only the short tutorial reports its end here, as not a start.
    private fun trackFtueTutorialFinished() {
        if (isShortTutorial()) {
            analytics.trackGameTutorial(false, TutorialResult.FINISHED)
        }
    }

    // For the full tutorial, only a skip before the last level step is reported: with steps
    // [Pairs, Level, Empty], skipping on Pairs is tracked and skipping on Empty is not.
    private fun trackFtueTutorialSkippedFull() {
        if (currentTutorialStep.isBefore(TutorialStep.LevelStep, tutorialSteps)) {
            analytics.trackGameTutorialStep(currentTutorialStep, TutorialResult.SKIPPED)
        }
    }

    // The short tutorial reports a skip as a start when it happens on its first step.
    private fun trackFtueTutorialSkippedShort() {
        analytics.trackGameTutorial(tutorialSteps[0] == currentTutorialStep, TutorialResult.SKIPPED)
    }

    private fun trackGestureMethodIfPaired(paired: GameChange?, gestureMethod: TouchAction) {
        // A null result is no pair, so nothing is tracked; a pair crosses its two cells.
        if (paired is GameChange.AfterClickChange && paired.hasSpecialChange()) {
            analytics.trackChangeGestureMethod(gestureMethod)
        }
    }

    // poll returns null on an empty queue, which ends the call without a dialog.
    private fun showNewReferralDialog() {
        val bonus = referralBonusesQueue.poll() ?: return
        showReferralDialog.postValue(bonus)
    }

    // Saves every 10 seconds, with the first save 10 seconds after the start, and skips saving
    // once the game is finished. A failing save is logged and completed, so one error does not end
    // the loop.
    private fun startAutoSaving() {
        autoSaveGameDisposable?.dispose()
        autoSaveGameDisposable = Observable.interval(
            10L,
            TimeUnit.SECONDS
        ).flatMap {
            if (!gameFinished) {
                saveGameState().doOnError { Timber.e(it) }.onErrorComplete().toObservable<Any>()
            } else {
                Observable.empty<Any>()
            }
        }.doOnNext {
        }.subscribeBy(
            onError = { },
            onNext = { }
        )
    }

    /** The mode's time limit as the remote config sets it (0 without one), re-read on each config change. */
    private fun GameRepository<T, FE>.getStatsStorage() =
        TimeLimitSource(featuresRepository.observeOption { getLimitedTimeConfig(gameTypeWithMode)?.durationMs ?: 0L })

    // Shows the timer once now, and again each time the mode's configured limit changes to a
    // different value.
    private fun setupTimerView() {
        setupTimerViewUpdateState()
        gameRepository.getStatsStorage().getTimeLimitPreference()
            .asObservable()
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                setupTimerViewUpdateState()
            }
            .addTo(onClearedDisposable)
    }

    // A mode without a time limit gets no timer view; setValue needs the main thread.
    private fun setupTimerViewUpdateState() {
        val startTimeEndTime =
            timeLimitInteractor.getTimeLimit(gameTypeWithMode)

        startTimeEndTime?.let(showTimerView::setValue)
    }

    // The zero delay moves the check to a later main-thread turn, and the previous pending check
    // is dropped first.
    private fun scheduleCheckGameFinishedByTimer() {
        checkTimeEndDisposable?.dispose()
        val unit = TimeUnit.MILLISECONDS
        val scheduler: Scheduler = Schedulers.computation()
        // delayed one-shot check of the time limit, delivered on the main thread
        checkTimeEndDisposable = Single.timer(0L, unit, scheduler).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onSuccess = { checkIfGameFinishedByTimer() })
    }

    // Time left = limit - (now - run start): a limit of 600000 ms started 450000 ms ago waits
    // 150000 ms more. A limit already used up is checked at once, and modes without a limit do
    // nothing.
    private fun startTimeLimitTracker() {
        timeLimitInteractor.getTimeLimit(gameTypeWithMode)?.let { timeSession ->
            val currentTime = System.currentTimeMillis()
            val timePlay = currentTime - timeSession.runStartedAt
            val timeLeftPlay = timeSession.timeLimitMs - timePlay

            if (timeLeftPlay > 0) {
                endByTimerDisposable?.dispose()
                endByTimerDisposable = Observable.timer(timeLeftPlay, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { checkIfGameFinishedByTimer() }
            } else {
                checkIfGameFinishedByTimer()
            }
        }
    }

    // Closes a game's records. It clears the incomplete-game marker, uploads the points, and reads
    // the mode's current points before the reset at the end. With a play time, a reset on exit
    // only adds the result. Any other end also counts a played game, and a solved one counts a
    // win, may set a best time and checks the win achievements and the Christmas tasks. Without a
    // play time those records are skipped, but the saved game is still removed and the points are
    // still reset.
    @SuppressLint("CheckResult")
    private fun updateGameEndState(reason: GameEndReason) {
        appInfoRepository.lastIncompleteGameModePref().set(ValueHolder(null))
        updateServerPoints()
        val points = pointsManager.getPoints().getModePoints(gameTypeWithMode).current
        gameAdditionalViewModels.timer.timeSpent?.toLong()?.let { timeInGame ->
            val statsInteractor = statsInteractor
            val achievementsInteractor = achievementsInteractor
            statsInteractor.gameRepository.run {
                if (GameEndReason.ResetGameOnExit == reason) {
                    addGameResult(points, timeInGame)
                } else {
                    // The best time is replaced when the new time is shorter, or when none is
                    // stored (0 or less).
                    val isFieldCleared = GameEndReason.GameSolved == reason
                    getStatsStorage().incrementGamesPlayed()
                    addGameResult(points, timeInGame)
                    if (isFieldCleared) {
                        getStatsStorage().incrementGamesWon()
                        val currentRecord = getStatsStorage().getBestTime()
                        if (timeInGame < currentRecord || currentRecord <= 0) {
                            getStatsStorage().setBestTime(timeInGame)
                        }
                    }
                    if (reason == GameEndReason.GameSolved) {
                        val progressRepository = achievementsInteractor.progressRepository
                        when (getGameMode()) {
                            GameMode.CLASSIC -> {
                                if (progressRepository.getWinsCount(GameType.CLASSIC) >= 1) {
                                    achievementsInteractor.unlock(Achievement.FIRST_CLASSIC_GAME_WON)
                                }
                                if (progressRepository.getWinsCount(GameType.DYNAMIC) >= 1) {
                                    achievementsInteractor.unlock(Achievement.FIRST_CLASSIC_RANDOM_GAME_WON)
                                }
                            }
                            GameMode.TETRIS -> {
                                if (progressRepository.getWinsCount(GameType.TETRIS_RANDOM) >= 1) {
                                    achievementsInteractor.unlock(Achievement.FIRST_TETRIS_GAME_WON)
                                }
                            }
                            else -> {
                            }
                        }
                        // Wins of every game type together: 10 or more unlock the ten-wins
                        // achievement.
                        val sumWinsAcrossAllModes = enumValues<GameType>()
                            .map { progressRepository.getWinsCount(it) }
                            .sum()
                        if (sumWinsAcrossAllModes >= 10) {
                            achievementsInteractor.unlock(Achievement.WINS_10)
                        }
                        // The smaller of this game's time and the best time must be at most 1800
                        // seconds. 2000 seconds with a best of 1500 unlocks it; with no best time,
                        // only this game's time counts.
                        if (timeInGame.toInt().toLong().coerceAtMost(
                                progressRepository.getBestTime() ?: Long.MAX_VALUE
                            ) <= 1800
                        ) {
                            achievementsInteractor.unlock(Achievement.GAME_SOLVED_EARLIER_THEN_30_MINUTES)
                        }
                        statsInteractor.christmasTaskController.run {
                            if (eventManager.isActive()) {
                                storage.prefs.preference("game_won", false).set(true)
                                // 24 minutes is 1440 seconds.
                                if (timeInGame <= TimeUnit.MINUTES.toSeconds(24)) {
                                    storage.prefs.preference("game_won_24_min", false).set(true)
                                }
                                updateProgress()
                            }
                        }
                    }
                }
            }
            // Banks the play time for the Christmas tasks on any end with a play time, including a
            // reset on exit.
            christmasTaskController.onGameFinished(gameTypeWithMode, timeInGame)
        } ?: Timber.e("Time spent in game is null")
        gameRepository.removeSavedGame().subscribeBy(onError = { }, onComplete = { })
        pointsManager.resetPoints(gameTypeWithMode)
    }

    // Clears the active mini tutorial and reports it completed; restartGameState calls it so that
    // a new game starts with none.
    open fun completeTutorials() {
        val miniTutorial = gameAdditionalViewModels.miniTutorial
        miniTutorial.activeTutorial = null
        miniTutorial.tutorialCompletedEvent.postValue(Unit)
    }

    // Same effect as completeTutorials; the swap popup closing calls this one.
    open fun completeSwapTutorial() {
        val miniTutorial = gameAdditionalViewModels.miniTutorial
        miniTutorial.activeTutorial = null
        miniTutorial.tutorialCompletedEvent.postValue(Unit)
    }

    // Both feed the fragment tracker the current fragments of the game's and the activity's
    // fragment managers.
    fun gameFragmentFmStackChanged(fragments: List<Fragment>) {
        fragmentObserver.hiddenFragments.onNext(fragments)
    }

    fun activityFmStackChanged(fragments: MutableList<Fragment>) {
        fragmentObserver.shownFragments.onNext(fragments)
    }

    // Sends the current total points to the server, cancelling a previous pending update
    private fun updateServerPoints() {
        updateServerPointsDisposable?.dispose()
        val galadrielInteractor = galadrielStatsInteractor
        // The total is read when the upload starts, not when it completes.
        val totalPoints = galadrielInteractor.pointsRepository.getPoints().total
        updateServerPointsDisposable = galadrielInteractor.repository.sendPoints(totalPoints)
            .subscribeSafely(onError = { }, onComplete = { })
    }

    // With ads on, a hidden container triggers the banner campaign once the banner is ready and no
    // mini tutorial is shown, and a visible container is left alone. With ads off, a visible
    // container is hidden.
    fun checkBannerState(bannerContainer: ViewGroup) {
        if (adsInteractor.isAdsEnabled) {
            val isBannerVisible = bannerContainer.visibility == View.VISIBLE
            if (isBannerVisible) return
            if (isBannerReadyToSetup && !miniTutorialIsShown) {
                onBannerSetup()
            }
        } else if (bannerContainer.visibility == View.VISIBLE) {
            bannerContainer.visibility = View.GONE
        }
    }

    // Modes may add other end reasons; the default ends a game only when the state is solved.
    open fun checkGameFinishedReason(state: GameState): GameEndReason? =
        if (state.isSolved()) GameEndReason.GameSolved else null

    open fun checkPresent(stateChange: GameFieldStateChange) {
        val change = stateChange.diff
        // Changes coming from undo never grant presents, so undoing and redoing cannot collect the
        // same reward twice. Only a match, a bomb and a removal report removed elements. Other
        // change kinds pass an empty list.
        if (change != null && change.hasRemoved() && !stateChange.isReversed) {
            handlePresentsForLineRemove(
                when (change) {
                    is GameChange.AfterClickChange -> change.removed
                    is GameChange.BombChange -> change.removed
                    is GameChange.RemoveMostPopularChange -> change.removed
                    else -> emptyList()
                }
            )
        }
    }

    // In the short tutorial only the cells of the current short tutorial pair are clickable,
    // otherwise only the cells of the next pair of the current step
    private fun validateTutorialClick(position: Int): Boolean {
        // NoStep blocks every tap. On the short tutorial's base level and empty steps, only the
        // two cells of the current short pair pass, and none while it is null. A step without
        // pairs allows any cell; otherwise only the two indexes of the pair at
        // matchedOnCurrentStep pass. onItemHovered passes its index here, and onItemSelected its
        // position.
        val useShortTutorial = isShortTutorial() || gameTypeWithMode == GameMode.DYNAMIC
        if(currentTutorialStep is TutorialStep.NoStep){ return false }
        if (useShortTutorial && (currentTutorialStep is TutorialStep.BaseLevelStep || currentTutorialStep is TutorialStep.EmptyStep)){
            if(currentShortTutorialPair?.first!=null && position == currentShortTutorialPair!!.first!!.index){ return true }
            if(currentShortTutorialPair?.second !=null && position == currentShortTutorialPair!!.second!!.index ){ return true }
            return false
        }
        if(currentTutorialStep.pairs.isEmpty()){ return true }
        val (first, second) = currentTutorialStep.pairs[matchedOnCurrentStep]
        val clickedCellIds = arrayOf(first, second)
         return position in clickedCellIds
    }

    // The duration is 0 when the game timer has no elapsed time.
    fun createGameEndResult(reason: GameEndReason,points:Int): GameEndResult {
        val duration: Long = gameAdditionalViewModels.gameTimer.elapsedMs ?: 0
        return GameEndResult(
            reason, points, duration
        )
    }
    // Shared by the restart buttons. It reports "Game Finished" with the mode tag, records the
    // play time with the current points, banks it for the Christmas tasks, claims the mode's
    // points and lets the mode restart. A missing play time is logged, and only that record is
    // skipped.
    fun finishAndRestartGameAfterRestart() {
        analytics.trackEvents(
            EventFactory.of(
                EventBuilder.build("Game Finished",
                    "Type".to(analyticsGameType.toTag(startFieldTypeFromAppLogic))
                )
            )
        )

        val currencyPointsState = pointsManager.getPoints().getModePoints(gameTypeWithMode)

        gameAdditionalViewModels.gameTimer.elapsedMs?.let {

            statsInteractor.tracker.addTime(currencyPointsState.current, it)

            christmasTaskController.addPlayTime(gameTypeWithMode, it)

        } ?: Logger2.error("Time spent in game is null")

        pointsManager.claimPoints(gameTypeWithMode)

        restartGame()

    }

    // Modes override this to grant presents for removed elements; the default does nothing.
    open fun handlePresentsForLineRemove(removedElements: List<CellState>) = Unit

    /**
     * savedStateHandle must be assigned first, because isTutorialOnlyMode() and
     * isInGameTutorialFinished read from it. Before this they always return false and
     * true-or-repository, respectively.
     */
    override fun init(savedStateHandle: SavedStateHandle) {
        // Assigned first, as the comment above requires.
        this.savedStateHandle = savedStateHandle

        // setValue makes the value readable at once, so isTutorialFinishedOnUi is right for the
        // rest of init; this requires the main thread.
        isTutorialFinishedData.value = isInGameTutorialFinished()
        isStopOnExit = false

        idleHintManager.init()
        gameToolsVM.idleHintManager = idleHintManager
        observeWordleScreenResult()

        // A finished tutorial starts the full game from the saved state, with auto-saving, the
        // game timer from the saved time and the stored points. Otherwise the tutorial starts on
        // its own field with the tutorial handler.
        if (isInGameTutorialFinished()) {
            initAfterTutorial()
            // forceAllow is the generator's tutorialDone flag.
            gameRepository.getPreferences().forceAllow.set(true)
            loadStartFieldState()
            startAutoSaving()
            gameAdditionalViewModels.run {
                timer.init(
                    achievementsInteractor,
                    gameRepository.getStatistics().getTimeSpent()
                )
            }
            pointsData.setPoints(pointsSumConsiderRemote)
            gameToolsVM.update()
            onInit()
        } else {
            // The same reason that initAfterTutorial later starts, so finishing the tutorial
            // releases this stop.
            gameToolsVM.idleHintManager.stop("tutorial")
            gameToolsVM.isCanStartOnboarding = false
            tutorialSteps = inGameTutorialRepository.getSteps(gameTypeWithMode, isTutorialOnlyMode())
            // first() throws if the repository returns no steps.
            currentTutorialStep = tutorialSteps.first()
            loadTutorialFieldState()

            // Drop the previous subscription before subscribing again.
            fieldStateChangeSubjectDisposable?.dispose()
            changeTutorialStepDescription()

            // Subscribing and observing on Schedulers.single() handles field changes one at a
            // time, in emission order. BUFFER keeps every change instead of dropping bursts. The
            // subscription is disposed when the view model is cleared. The shown step description
            // is read where the change is made, so the field's first change sees none whichever
            // thread runs first.
            fieldStateChangeSubjectDisposable = fieldStateChangeSubject
                .map { it to currentTutorialStepDescription.value }
                .subscribeOn(Schedulers.single())
                .observeOn(Schedulers.single())
                .toFlowable(BackpressureStrategy.BUFFER)
                .subscribe { (state: GameFieldStateChange, description) ->
                    if (state.removedLines == null && description == null) {
                        // A change without removed lines while no description is shown moves the
                        // tutorial on without counting a match. The true argument leaves
                        // matchedOnCurrentStep and the step unchanged and only runs the step
                        // handlers.
                        updateTutorialState(true)
                    }
                    // Tutorial pairs are posted with 0 points.
                    checkCrossedElements(state, PointsData(0, ScoreSource.TUTORIAL))
                    onFieldStateChanged(state.state)
                }
                .addTo(onClearedDisposable)
        }

        // A repeated tutorial is tracked only when the screen was opened with a source.
        if (isTutorialOnlyMode()) {
            tutorialSource?.apply { trackTutorialEvent(this) }
        }
    }

    open fun onAddNumbersClicked(isFromPopupAfterPurchase: Boolean): Boolean =
        gameToolsVM.onAddNumbersClicked(isFromPopupAfterPurchase)

    // The campaign is triggered before the router goes back.
    fun onBackClicked() {
        adsInteractor.triggerCampaign(CampaignTrigger.MENU_BUTTON_TAPPED)
        router.onBackClicked()
    }

    fun onBannerSetup() {
        adsInteractor.triggerCampaign(CampaignTrigger.BANNER)
    }

    // The back button pauses the game only after the tutorial; during it, the press does nothing
    // here.
    fun onBackPressed() {
        if (isTutorialFinishedOnUi()) {
            showPauseDialog.call()
        }
    }

    open fun isGameStateSuitableForAddBtnCampaign(): Boolean = !gameFinished

    // Saves first, not as an exit, then opens the achievements screen, and clears the achievements
    // badge a second later.
    fun onAchievementsClicked() {
        saveProgress(false)
        tipsManager.onAchievementsOpenedFromGame(true)
        router.navigateTo(
            ScreenCommand(
                "achievements_screen",
                AchievementsFactory(AchievementsSource.GAME_SCREEN_BUTTON, false, null),
                true
            )
        )
        Handler(Looper.getMainLooper()).postDelayed(
            {
                appInfoRepository.preferences.booleanPreference("show_achievements_badge", false).set(false)
            },
            1000
        )
    }

    // Shows the reward, adds its hints and swaps (0 when missing), then removes every undo by
    // adding minus the current count: with 5 undos, the player ends with 0.
    fun giveBoostersAfterUndoMigration(reward: ShopReward) {
        appEventsRepository.events.onNext(
            AppEvent(reward, CampaignBannerType.REWARD)
        )
        boosterManager.addBooster(BoosterType.HINT, reward.hints ?: 0, null)
        boosterManager.addBooster(BoosterType.SWAP, reward.swaps ?: 0, null)
        boosterManager.addBooster(
            BoosterType.UNDO, -boosterManager.getStatus().undos, null
        )
    }

    fun migrateUndo() {
        // Half of the remaining undos, rounded up.
        val count = (if (boosterManager.getStatus().undos % 2 == 0) boosterManager.getStatus().undos else boosterManager.getStatus().undos + 1) / 2
        // With 5 undos the count is (5 + 1) / 2 = 3, offered as 3 hints and 3 swaps; with 4 undos
        // it is 2 of each.
        showUndoConvertBoostersDialogEvent.postValue(ShopReward(count, null, null, count, null, false))
    }

    // A move up to the super league triggers the campaign, and an achieved league opens the stats
    // screen with the bonus popup.
    fun newLeagueAchieved(result: LeagueResult, isAchieved: Boolean) {
        if (result.isMoveUpSuperLeague) {
            campaignsRepository.trigger(CampaignTrigger.NEW_LEAGUE_REACHED)
        }
        if (isAchieved) {
            router.navigateTo(
                ScreenCommand("stats_screen", StatsFactory(false, PopupType.BonusClaimed), false)
            )
        }
    }

    // False before init, or when the screen was not opened as a tutorial-only screen.
    fun isTutorialOnlyMode(): Boolean =
        savedStateHandle?.get<Boolean>("ARG_TUTORIAL_MODE") ?: false

    // Tutorial-only mode always counts as unfinished, so the tutorial plays again there.
    fun isInGameTutorialFinished(): Boolean =
        inGameTutorialRepository.isFinished(gameTypeWithMode) && !isTutorialOnlyMode()

    // Tutorial-only mode always plays the full tutorial.
    fun isShortTutorial(): Boolean =
        isTutorialOnlyMode().not() && inGameTutorialRepository.isShort(gameTypeWithMode)

    // Reads the LiveData value, so it turns true only after finishTutorial or init set it.
    fun isTutorialFinishedOnUi(): Boolean = isTutorialFinishedData.value == true

    // A limited state with bombs left, or an unlimited one charged past 0.999, can blast. An empty
    // limited state reports a zero-bomb tap whatever isBlasted is. With isBlasted set, an
    // available bomb starts bomb selection and pauses the bomb idle hints. Otherwise the not-ready
    // callback runs when no unlimited state exists or its charge is below 0.999, as with a charge
    // of 0.5. A missing state does nothing.
    open fun onBombClicked(isBlasted: Boolean) {
        val gameToolsVM = gameToolsVM
        gameToolsVM.hideToolTooltips()
        val value = gameToolsVM.bombsState.value ?: return
        val hasBombs = value is BombsState.Limited && value.amountLeft > 0
        val isCharged = value is BombsState.Unlimited && value.filledPart > 0.999f
        val isAvailable = hasBombs || isCharged
        val amountState = value as? BombsState.Limited
        val isEmpty = amountState != null && amountState.amountLeft <= 0
        val chargingState = value as? BombsState.Unlimited
        val isNotCharged = chargingState == null || chargingState.filledPart < 0.999f
        if (isEmpty) {
            val bombsInteractor = gameToolsVM.interactors().bombsInteractor
            bombsInteractor.campaignsRepository.trackEvent(CampaignEvent.BOMB_TOOL_ZERO_CLICK)
        } else if (isBlasted) {
            if (isAvailable) {
                gameToolsVM.selectionMode.value = FieldSelectionMode.BOMB_SELECTION
                gameToolsVM.lordaTec().pause("bomb")
                gameToolsVM.appLogic.clearHover()
                gameToolsVM.onBombSelectionStarted.invoke()
            } else if (isNotCharged) {
                gameToolsVM.onBombNotReady.invoke()
            }
        }
    }

    open fun onBombSelectionCancelled() {
        val gameToolsVM = gameToolsVM
        gameToolsVM.selectionMode.value = FieldSelectionMode.REGULAR
        gameToolsVM.lordaTec().start("bomb")
        gameToolsVM.toolsTracker().trackBombAction(BombResult.CANCEL)
    }

    // Applies the blast, hands its diff to the tools, returns to regular selection, restarts the
    // bomb idle hints and updates usage stats. Premium players only get the last-use time stored.
    // Others spend one bomb, and when addBooster returns 0 the bombs are marked out. Unless the
    // blast cleared the field or a grant or new league dialog is visible, LastBombUsedRunnable is
    // also scheduled 330 ms later on the io scheduler.
    open fun onBombSelectionFinished(selection: BombSelection) {
        val gameToolsVM = gameToolsVM
        val result = gameToolsVM.appLogic.applyBomb(selection)
        val appLogic = gameToolsVM.appLogic
        gameToolsVM.handleSelection(result.diff, appLogic)
        gameToolsVM.selectionMode.value = FieldSelectionMode.REGULAR
        gameToolsVM.lordaTec().start("bomb")
        gameToolsVM.toolsTracker().trackBombAction(BombResult.BLOWN_UP)
        val statsInteractor = gameToolsVM.interactors().statsInteractor
        val userStats = statsInteractor.userStats
        if (userStats.statsConfig.isEnabled()) {
            increment(userStats.storage.preferences.getInt(0, "bombs_use_amount"))
            userStats.sync()
        }
        statsInteractor.session.toolUsed = true
        val bombsInteractor = gameToolsVM.interactors().bombsInteractor
        val premiumManager = bombsInteractor.premiumManager
        if (premiumManager.isPremium()) {
            bombsInteractor.settings.preferences.getLong(0L, "bomb_last_used").set(System.currentTimeMillis())
        }
        if (!premiumManager.isPremium()) {
            val bombBoosters = bombsInteractor.boosterManager
            if (bombBoosters.addBooster(BoosterType.BOMB, -1, null) == 0) {
                val dialogs = listOf(AchievementGrantedDialog::class.java, NewLeagueDialogFragment::class.java)
                val isDialogShown = bombsInteractor.fragmentObserver.anyFragmentVisible(dialogs)
                if (!result.field.isCleared() && !isDialogShown) {
                    bombsInteractor.refillDisposable = Schedulers.io().scheduleDirect(
                        LastBombUsedRunnable(bombsInteractor, 4),
                        330L, TimeUnit.MILLISECONDS
                    )
                }
                bombsInteractor.bombsOut.setOutOfBombs(true)
            }
        }
        bombsInteractor.toolsTracker.trackToolUsed(Booster.BOMB)
    }

    // The prize is recorded with its campaign source when the event carries a campaign event; new
    // league rewards also open the stats screen.
    fun onBonusAnimationComplete(bonusRefillInfo: BonusRefillInfo) {
        bonusRefillInfo.campaignEvent?.let {
            campaignsRepository.savePrizeBonusGranted(it, bonusRefillInfo.campaignSource)
        }
        if (bonusRefillInfo.openStats) router.forward(
            ScreenCommand(
                "stats_screen",
                StatsScreenParams(fromSplash = false, targetScreen = PopupType.BonusClaimed),
                false
            )
        )
    }

    // Stops the idle hints and disposes the tools' and helpers' subscriptions together with this
    // class's own.
    override fun onCleared() {
        super.onCleared()

        idleHintManager.pause("initialization")
        idleHintManager.hintTimer.stop()
        val gameToolsVM = gameToolsVM
        gameToolsVM.hintSearchObserver?.dispose()
        gameToolsVM.bombsStateDisposable?.dispose()
        gameToolsVM.hintsStateDisposable?.dispose()
        gameToolsVM.hintDisposable?.dispose()
        gameToolsVM.addNumbersDisposable?.dispose()
        gameToolsVM.boostersDisposable?.dispose()
        gameToolsVM.refillDisposable?.dispose()
        gameToolsVM.toolTipDisposable?.dispose()
        gameToolsVM.autoHintDisposable?.dispose()
        val gameAdditionalViewModels = gameAdditionalViewModels
        gameAdditionalViewModels.hint.hintTimerDisposable?.dispose()
        val handAnimation = gameAdditionalViewModels.handAnimation
        handAnimation.showDisposable?.dispose()
        handAnimation.hideDisposable?.dispose()
        fieldStateChangeSubjectDisposable?.dispose()
        startHandAnimationDisposable?.dispose()
        stepAutoSkipDisposable?.dispose()
        searchAnyPairDisposable?.dispose()
        wordleResultHandler?.dispose()
        autoSaveGameDisposable?.dispose()
        endByTimerDisposable?.dispose()
        checkTimeEndDisposable?.dispose()
    }

    // Lets the solved check and the end handlers run again for the continued game.
    open fun onContinueAfterNotSolvable() {
        gameFinished = false
    }

    fun onDestroy() {
        advertizer.getBanner()?.release()
    }

    // The flag is cleared before the resume check, which requires it to be false.
    fun onDialogClosed() {
        dialogIsShown = false
        resumeGameIfNoDialogShown()
    }

    // Stops the hint timer, the pair search, tips and the pending time check while a dialog covers
    // the game; closing the dialog restarts them through resumeGameIfNoDialogShown.
    fun onDialogShown() {
        dialogIsShown = true
        gameAdditionalViewModels.hint.hintTimerDisposable?.dispose()
        stopMiniTutorialTimer()
        val tipsManager = tipsManager
        tipsManager.tipVisibility.onNext(false)
        tipsManager.queuedTips.clear()
        tipsManager.tipDisposable?.dispose()
        tipsManager.hideOrIgnoreTip(true)
        cancelCheckGameFinishedByTimer()
    }

    // During the tutorial, empty taps keep the selection.
    fun onEmptyFieldClicked() {
        if (!isTutorialFinishedOnUi()) {
            return
        }
        appLogic.deselect()
    }

    // Stops the mode's timer, adds each booster kind the reward carries (null kinds are skipped)
    // and sends the reward event.
    fun onEndPrizeBonusGranted(reward: ShopReward, point: Point?) {
        timeLimitInteractor.stopTimer(gameTypeWithMode)
        reward.addNumbers?.toInt()?.let { boosterManager.addBooster(BoosterType.ADD_NUMBERS, it, null) }
        reward.hints?.toInt()?.let { boosterManager.addBooster(BoosterType.HINT, it, null) }
        reward.bombs?.toInt()?.let { boosterManager.addBooster(BoosterType.BOMB, it, null) }
        reward.undos?.toInt()?.let { boosterManager.addBooster(BoosterType.UNDO, it, null) }
        reward.swaps?.toInt()?.let { boosterManager.addBooster(BoosterType.SWAP, it, null) }

        val inAppRewardEvent = BonusRefillInfo(
            reward = reward,
            rewardSource = RewardSource.END_PRIZE,
            bombRewardPoint = point
        )
        appEventsRepository.rewardEvents.onNext(inAppRewardEvent)
    }

    open fun onFieldStateChanged(state: GameState) {}

    // Stops hints, the pair search and timers, and sets gameFinished before the dialog, so later
    // changes and saves see the game as over. The dialog shows after its delay, the end is
    // reported for the reasons that have an event, and idle game hints pause. The records are
    // closed before any pending pause on start is dropped.
    fun onGameFinished(reason: GameEndReason, variant: GameMode?) {

        gameToolsVM.isHintSearchEnabled = false
        gameAdditionalViewModels.hint.hintTimerDisposable?.dispose()
        stopMiniTutorialTimer()
        gameFinished = true
        stopTimerView.postValue(Unit)

        timeLimitInteractor.stopTimer(gameTypeWithMode)

        showGameEndedDialog(reason)

        val type = analyticsGameType.toTag(variant)
        when (reason) {
            GameEndReason.Already -> {
                analytics.trackEvent("Game Finished", "Type" to type)
            }
            GameEndReason.Win -> {
                analytics.trackEvent("Game Won", "Type" to type)
            }
            GameEndReason.Loss -> {
                analytics.trackEvent("Game Finished", "Type" to type)
            }
            GameEndReason.NoMoves -> {
            }
            GameEndReason.SadFactor -> {

            }
            else -> Unit
        }
        idleHintManager.pause("game")
        updateGameEndState(reason)
        updatePauseOnStart(requested = false)
    }

    fun onGameScreenClicked() {
        tipsManager.hideOrIgnoreTip(false)
    }

    // Needs a game field. An empty limited supply plays the negative sound and reports a zero-hint
    // tap. With isBlasted set, a shown hint while no cell is crossed blocks a new one. Otherwise a
    // search starts unless a hint is already available, and the result is observed on the main
    // thread through a fresh subscription. The moves-without-hint count then restarts and usage
    // stats are updated.
    open fun onHintClicked(isBlasted: Boolean) {
        val gameToolsVM = gameToolsVM
        if (gameToolsVM.gameField != null) {
            gameToolsVM.hideToolTooltips()
            val value = gameToolsVM.hintsState.value
            if (value != null) {
                if (value is BoosterLimit.Limited && value.amountLeft <= 0) {
                    gameToolsVM.soundEffectPlayer.play(SoundEffect.PopupNegative)
                    val hintsInteractor = gameToolsVM.hintsInteractor()
                    hintsInteractor.campaignsRepository.trackEvent(CampaignEvent.HINT_TOOL_ZERO_CLICK)
                    return
                }
            }
            if (isBlasted) {
                // No new hint while an element is hinted and none is active
                if (gameToolsVM.appLogic.state.elements().any { it.isHint } &&
                    gameToolsVM.appLogic.state.elements().none { it.isCrossed }
                ) {
                    return
                }
                val hintSubject = gameToolsVM.hintSubject
                // Starts a search when the subject holds no hint yet
                // No value also when the subject has completed or failed.
                if (hintSubject.value !is GameHintState.Available) {
                    gameToolsVM.searchHint(gameToolsVM.appLogic)
                }
                gameToolsVM.hintDisposable?.dispose()
                val observable = hintSubject.observeOn(AndroidSchedulers.mainThread())
                gameToolsVM.hintDisposable = observable.subscribe(gameToolsVM::onHintResult)
                val statsInteractor = gameToolsVM.interactors().statsInteractor
                statsInteractor.progressRepository.levelStats().setMovesWithoutHint(0)
                val userStats = statsInteractor.userStats
                if (userStats.statsConfig.isEnabled()) {
                    increment(userStats.storage.preferences.getInt(0, "hints_use_amount"))
                    userStats.sync()
                }
                statsInteractor.session.toolUsed = true
            }
        }
    }

    // A hover finished within 30 ms of the last one keeps the hover shown.
    fun onHoverFinished() {
        val hoverVMDelegate = hoverVMDelegate
        val appLogic = appLogic
        if (System.currentTimeMillis() > hoverVMDelegate.lastHoverTime + 30) {
            appLogic.clearHover()
        }
    }

    open fun onInit() {}

    // During the tutorial, every hover counts as an action, and only allowed cells go on. Hovers
    // at least 50 ms apart then run as a HoverTask on the io scheduler; each result it passes back
    // plays its sound, is tracked as a swipe and reaches the tools.
    fun onItemHovered(position: Int, index: Int) {
        if (!isTutorialFinishedOnUi()) {
            checkStepWithoutMatches()
            if (!validateTutorialClick(index)) {
                return
            }
        }
        val hoverVMDelegate = hoverVMDelegate
        val appLogic = appLogic
        // Hovers coming too soon after the previous one are ignored
        if (System.currentTimeMillis() >= hoverVMDelegate.lastHoverTime + 50) {
            // The callback reads appLogic again each time it runs, so it uses the current
            // logic instance.
            Schedulers.io().scheduleDirect(HoverTask(appLogic, position, index, hoverVMDelegate) {
                val pair = soundFor(it, appLogic.state, appLogic.state.elements())
                if (pair != null) soundEffectPlayer.play(pair)
                trackGestureMethodIfPaired(it, TouchAction.SWIPE)
                gameToolsVM.handleSelection(it, appLogic)
                Unit
            })
        }
    }

    // Same tutorial checks as hovers; then the selection runs at once on the calling thread, with
    // sound, tools, and tracking of the gesture when it made a pair.
    fun onItemSelected(position: Int, method: TouchAction) {
        if (!isTutorialFinishedOnUi()) {
            checkStepWithoutMatches()
            if (!validateTutorialClick(position)) {
                return
            }
        }
        val pair = appLogic.selectItem(position)
        val sound = soundFor(pair, appLogic.state, appLogic.state.elements())
        if (sound != null) soundEffectPlayer.play(sound)
        gameToolsVM.handleSelection(pair, appLogic)
        trackGestureMethodIfPaired(pair, method)
    }

    // Opens the stats screen on the game page and clears the leaderboard badge a second later.
    fun onLeagueClicked() {
        tipsManager.hideOrIgnoreTip(true)
        router.forward(
            ScreenCommand(
                "stats_screen",
                StatsScreenParams(fromSplash = false, targetScreen = PopupType.Game),
                false
            )
        )

        // Clears the leaderboard badge after a short delay
        Handler(Looper.getMainLooper()).postDelayed({
            appInfoRepository.preferences.getBoolean("show_leaderboard_badge", false).set(false)
        }, 1000L)
    }

    // Without a network the offer is not tracked, and the no-connection message shows instead.
    open fun onLimitedOfferClick(event: CampaignEvent) {
        val limitedOffer = gameAdditionalViewModels.limitedOffer
        if (isNetworkAvailable(limitedOffer.connectivity.context)) {
            limitedOffer.campaignsRepository.trackEvent(event)
        } else {
            limitedOffer.showNoConnection.postValue(Unit)
        }
    }

    // The view is no longer ready, so no pause dialog opens on start while paused.
    override fun onPause() {
        super.onPause()
        updatePauseOnStart(viewReady = false)
    }

    override fun onResume() {
        super.onResume()
        updatePauseOnStart(viewReady = true)
    }

    // Stores the start time and resumes without tracking after a return from the background. It
    // also subscribes the global events, starts idle hints and marks that a game screen was
    // started.
    override fun onStart() {
        super.onStart()
        gameRepository.createBoard().lastStartTime.set(System.currentTimeMillis())
        if (isStartAfterBg) {
            unpause(false)
        }
        gameAdditionalViewModels.subscribeGlobalEvents()
        idleHintManager.start(IHM_REASON)
        if (!helper.gameStartedPreference.get()) {
            helper.gameStartedPreference.set(true)
        }
    }

    // Saves the game, as an exit when returnToMenu ran, and uploads the points. It stops the game
    // timer, the pair search, idle hints and tips, and marks the next start as a return from the
    // background.
    override fun onStop() {
        super.onStop()
        saveProgress(isStopOnExit)
        updateServerPoints()
        gameAdditionalViewModels.unsubscribeGlobalEvents()
        gameAdditionalViewModels.timer.timerDisposable?.dispose()
        stopMiniTutorialTimer()
        searchAnyPairDisposable?.dispose()
        isStartAfterBg = true
        idleHintManager.stop(IHM_REASON)
        tipsManager.tipsQueue.clear()
        tipsManager.tipsDisposable?.dispose()
        tipsManager.hideTips(true)
    }

    // Resets the finished flag, the timer and the shown points first, then clears the saved game.
    // When the clearing completes, the controller gets the new state and the tools restart; when
    // it fails, only the state is set. onGameStarted runs at once, before the clearing completes.
    open fun restartGameState(stateProducer: () -> GameState) {
        Logger.log("restart game state")
        gameFinished = false
        gameAdditionalViewModels.timer.elapsedTime.postValue(0L)
        pointsData.updatePoints(pointsSumConsiderRemote, null)
        gameRepository.createObservable().subscribe({
            Logger.log("complete clearing")

            // A restarted game starts its timer from zero.
            gameAdditionalViewModels.timer.saveElapsed(0L)
            pointsData.updatePoints(pointsSumConsiderRemote, null)
            changePointsDisposable?.dispose()
            appLogic.setState(stateProducer())
            gameToolsVM.onRestart(appLogic)
            gameToolsVM.hideHints()
            completeTutorials()
        }) {
            appLogic.setState(stateProducer())
            Logger.log("error clearing saved game state")
        }.apply { onClearedDisposable.add(this) }
        gameToolsVM.gameSpeed.value = FieldSelectionMode.REGULAR
        onGameStarted()
    }


    // Ends the add highlight, then asks the tools for new numbers. On the tutorial's add step, the
    // round starts and the tutorial moves on without the checks below. When no numbers were added,
    // the negative sound plays and a zero tap is reported; otherwise the round and the "Add
    // Numbers" event are reported as limited or unlimited.
    fun onPlusBtnClicked() {
        gameRepository.createBoard().flush()
        val addedNumbers = gameToolsVM.getAddNumbers(!isTutorialFinishedOnUi())
        if (!isTutorialFinishedOnUi() && currentTutorialStep is TutorialStep.NoneStep) {
            addNumbersInteractor.onRoundStarted(false, false)
            updateTutorialState()
            return
        }
        if (!addedNumbers) {
            soundEffectPlayer.play(SoundEffect.PopupNegative)
            addNumbersInteractor.onClickedWithZero()
            return
        }
        EventFactory.create("ftue_add_numbers").let { analytics.trackFtueEvent(EventsToTrack(it, it)) }

        val limited = addNumbersState.value is LimitState.Limited

        addNumbersInteractor.onRoundStarted(limited, isGameStateSuitableForAddBtnCampaign())
        with(EventFactory.create(
            "Add Numbers",
            "Mode" to if (limited) "Limited" else "Unlimited"
        )) {
            analytics.logFacebookEvent(this)
            analytics.trackEvents(EventsToTrack(this, this))
        }

    }

    // No-op by default; subclasses may react to removed pairs.
    open fun onNewPairRemoved(pair: NewGamePair) {
    }

    open fun onNotChargedBombClicked() {
        gameAdditionalViewModels.adState.tooltipEvent.postValue(TooltipEvent(TooltipType.BombCharging))
    }

    open fun onNotChargedSwapClicked() {
        gameAdditionalViewModels.adState.tooltipEvent.postValue(TooltipEvent(TooltipType.SwapCharging))
    }

    // Stops the game timer, the pair search and the tips queue without changing any flags;
    // resuming goes through resumeGameIfNoDialogShown.
    fun pauseTimer() {
        gameAdditionalViewModels.timer.timerDisposable?.dispose()
        stopMiniTutorialTimer()
        tipsManager.stopTipsQueue()
    }

    // A ready field waits 1280 ms before the dialog; otherwise it shows at once. setValue needs
    // the main thread.
    fun onNewLeagueAchieved(leagueStatus: LeagueStatus) {
        if (appLogic.state.isReady()) {
            newLeagueDialogHandler.postDelayed(
                { showNewLeagueDialog.value = leagueStatus },
                1280
            )
        } else {
            showNewLeagueDialog.value = leagueStatus
        }
    }

    // The bomb and hint timers stop while the new league dialog shows.
    fun onNewLeagueShown() {
        with(gameToolsVM) {
            interactors().bombsInteractor.timerDisposable?.dispose()
            interactors().hintsInteractor.timerDisposable?.dispose()
        }
    }

    fun onShopClicked(fromAds: Boolean) {
        tipsManager.hideTips(true)
        adsInteractor.onCampaignEvent(
            CampaignEvent.SHOP_GAME_CLICK,
            params = mapOf(P_SKIP_IMPRESSION to fromAds)
        )
    }

    fun onPauseClicked() {
        // Both values are read, but the pause event is sent without parameters.
        analyticsGameType
        startFieldTypeFromAppLogic
        analytics.trackEvent("Pause Tapped")
        // Zero away time makes the next tracked unpause report neither time away nor a cold start.
        awayTimeMs = 0
    }

    fun onRestartAfterCreateClick() {
        finishAndRestartGameAfterRestart()
    }

    // Restarts through the mode alone, without the finishing steps of
    // finishAndRestartGameAfterRestart.
    fun onRestartAfterEndClick() {
        restartGame()
    }

    fun onRestartAfterTimeLimit() {
        finishAndRestartGameAfterRestart()
    }

    fun onRestartFromGameLooseNoPairs() {
        finishAndRestartGameAfterRestart()
    }

    fun onRestartFromPauseClick() {
        finishAndRestartGameAfterRestart()
    }

    fun onRestartFromTooMuchElements() {
        finishAndRestartGameAfterRestart()
    }

    open fun onReverseClicked(allow: Boolean, numberColors: NumberColors) {
        gameToolsVM.onReverseClicked(allow, numberColors)
    }

    // A limited supply with swaps left, or an unlimited one charged past 0.999, can swap. An empty
    // supply reports a zero tap whatever allow is. With allow set, an available swap stops the
    // swap idle hints and enters swap mode. Otherwise, as long as no charged cooldown exists, the
    // not-charged callback runs.
    open fun onSwapClicked(allow: Boolean) {
        val gameToolsVM = gameToolsVM
        gameToolsVM.hideHints()
        val value = gameToolsVM.swapState.value ?: return
        val hasSwaps = value is BoosterAmount.Limited && value.amountLeft > 0
        // A cooldown counts as charged once its progress passes 0.999.
        val isCharged = value is BoosterAmount.Unlimited && value.filledPart > 0.999f
        val canSwap = hasSwaps || isCharged
        val amount = value as? BoosterAmount.Limited
        val isZeroAmount = amount != null && amount.amountLeft <= 0
        val cooldown = value as? BoosterAmount.Unlimited
        val isNotCharged = !(cooldown != null && !(cooldown.filledPart < 0.999f))
        if (isZeroAmount) {
            gameToolsVM.interactors().swapsInteractor.campaignDispatcher
                .dispatch(CampaignEvent.SWAP_TOOL_ZERO_CLICK)
        } else if (allow) {
            if (canSwap) {
                gameToolsVM.idleHintManager().stop("swap")
                gameToolsVM.appLogic.clearHover()
                gameToolsVM.onEnterSwapMode()
            } else if (isNotCharged) {
                gameToolsVM.onSwapNotCharged()
            }
        }
    }

    open fun onSwapElementsChanged(swapElements: List<CellState>) {
        gameAdditionalViewModels.adState.handleSwapElements(swapElements)
    }

    // The listeners hear of the swap before the controller performs it.
    fun onSwapItemsChanged(swapElements: List<CellState>) {
        onSwapElementsChanged(swapElements)
        appLogic.swapItems(swapElements)
    }

    // Goes back to regular selection with the swap idle hints running again and tracks the cancel.
    open fun onSwapModeCancelled() {
        gameToolsVM.gameSpeed.value = FieldSelectionMode.REGULAR
        gameToolsVM.idleHintManager().start("swap")
        gameToolsVM.toolsTracker().trackSwapMode(SwapResult.CANCEL)
    }

    open fun onSwapModeCompleted(diff: GameChange?) {
        gameToolsVM.onSwapModeCompleted(diff)
    }

    // The flag is passed on as trackEvent, so it decides whether the interstitial is requested.
    fun onUnpauseClicked(hideShadow: Boolean) {
        unpause(hideShadow)
    }

    // Showing resumes without tracking and starts idle hints and the banner refresh. Hiding pauses
    // the timers, stops idle hints and the banner refresh, and drops the pending time check. The
    // flag is set first, since both the resume and the field-open state read it.
    fun onVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            isGameVisible = true
            unpause(false)
            idleHintManager.start("visibility")
            startBanner()
        } else {
            isGameVisible = false
            pauseTimer()
            idleHintManager.stop("visibility")
            stopBanner()
            cancelCheckGameFinishedByTimer()
        }
    }

    // Calls clearFlags, as removeOutdatedHints does for stale hints.
    fun removeHovers() {
        appLogic.clearFlags()
    }

    // Calls clearHover on the controller.
    fun removeHints() {
        appLogic.clearHover()
    }

    // Each finished refill animation takes the next referral bonus from the queue.
    fun onRefillHintsAnimationCompleted() {
        showNewReferralDialog()
    }

    // Leaving for the menu: onStop will then save as an exit, the level data is cleared, the ad is
    // shown and the back stack is emptied. Modes that reset on exit stop the auto-save and close
    // the game as ResetGameOnExit, which records its result, removes the save and resets the
    // points.
    @SuppressLint("CheckResult")
    fun returnToMenu() {
        this.isStopOnExit = true
        gameLevelInteractor.clearLevelData()
        adsInteractor.showAd(CampaignEvent.PAUSE_CLOSED_HOME)
        router.clearHistory()
        if (getShouldResetStateOnExit()) {
            autoSaveGameDisposable?.dispose()
            updateGameEndState(GameEndReason.ResetGameOnExit)
        }
    }

    // A solved board is not saved. Points save on their own, and the Christmas play time is stored
    // while a TLE runs. The board state is read now, so the deferred write stores the board as it
    // was at this call.
    open fun saveGameState(): Completable {
        if (appLogic.state.isSolved()) {
            return Completable.complete()
        }
        pointsManager.saveAsync()
        gameAdditionalViewModels.timerState.startTime?.toLong()?.let {
            val type = gameTypeWithMode
            if (christmasTaskController.tleManager.isTleActive) {
                christmasTaskController.saveSpentTime(type, it)
                christmasTaskController.checkTasks()
            }
        }
        // The save runs on the io scheduler; callers get a Completable and decide where to observe
        // it.
        // The field goes to the mode's state file.
        val state = appLogic.state
        return Completable.fromAction { gameRepository.createStateFactory().saveState(state) }
            .subscribeOn(Schedulers.io())
    }

    // Calls the game fragment makes when its popups close.
    /** The bombs popup closed; the player goes on choosing the bomb zone. */
    fun onDefaultBombSelection() = setMiniTutorialIsShown(false)

    // Closing the popup restarts the pair search.
    fun onMiniTutorialPopupClosed() {
        setMiniTutorialIsShown(false)
        startMiniTutorialTimer()
    }

    fun onSwapsTutorialPopupClosed() = completeSwapTutorial()

    /** A tap on the add button while it only explains itself: shows the field/numbers popup. */
    fun onAddInfoRequested() = showMiniTutorial.postValue(MiniTutorialEvent(MiniTutorialType.Field))

    /** Opening pause closes the mini tutorial's description popup. */
    fun closeDescription() = hideMiniTutorial.postValue(Unit)

    val isDailyFreeBonusAwaiting: Boolean get() = freeDailyBonusManager.hasAvailableBonus

    // Stored in the hint state that the additional view models share.
    open fun setMiniTutorialIsShown(isShown: Boolean) {
        gameAdditionalViewModels.hintState.isMiniTutorialIsShown = isShown
    }

    // With ads off, the container is hidden and nothing else happens. Otherwise the banner is
    // attached and shown, and its clicks and failures are reported.
    fun showBanner(bannerContainer: ViewGroup) {
        if (!adsInteractor.isAdsEnabled()) {
            bannerContainer.visibility = View.GONE
            return
        }
        bannerContainer.visibility = View.VISIBLE
        advertizer.banner?.setBannerContainer(bannerContainer)
        advertizer.banner?.setNoInternetView(R.layout.layout_no_internet_inside_banner)
        advertizer.banner?.show()
        advertizer.banner?.setAppAddListener(object : EmptyAdListener() {
            override fun onAdClicked(appAd: AppAdInfo) {
                trackCampaignsInteractor.trackClick(CampaignType.BANNER)
            }

            override fun onAdDisplayFailed(appAd: AppAdInfo, error: AdsError) {
                trackCampaignsInteractor.trackError(CampaignType.BANNER, error.message)
            }

            override fun onAdLoadFailed(adUnitId: String, error: AdsError) {
                trackCampaignsInteractor.trackError(CampaignType.BANNER, error.message)
            }
        })
    }

    // Hints the first and last live cells and scrolls to the first, unless both are already hinted
    // or the field has no live cell.
    fun showFirstLastPairSelection() {
        val visible = appLogic.state.cells()
            .filter { !it.isClicked && !it.isEmpty }
        val firstCell = visible.firstOrNull()
        val lastCell = visible.lastOrNull()
        if (firstCell != null && lastCell != null && !(firstCell.isHint && lastCell.isHint)) {
            appLogic.applyHint(HintPair(firstCell, lastCell))
            gameToolsVM.cellEvent.postValue(firstCell)
        }
    }

    // Points are read now, before updateGameEndState resets them, and the dialog is posted 880 ms
    // later. The task is added to onClearedDisposable.
    fun showGameEndedDialog(reason: GameEndReason) {
        val points = pointsManager.getPoints().getModePoints(gameTypeWithMode).current

        val disposable = Schedulers.io()
            .scheduleDirect(
                {
                    showGameEndedDialog.postValue(createGameEndResult(reason, points))
                },
                880L,
                TimeUnit.MILLISECONDS
            )

        onClearedDisposable.add(disposable)
    }

    // Picks a pair for the swap tutorial. Live cells are grouped by column (index % columnsNumber;
    // index 13 with 9 columns is column 4), and for each cell its next cell in the column and its
    // next cell in the game type's order are found. The first cell linkable to neither becomes the
    // pair's second cell, and the first later cell that matches one of those neighbours becomes
    // its first. Without such a pair, the first two live cells are used; with fewer than two,
    // nothing happens.
    fun showPairsForSwap() {
        val state = appLogic.state
        val availableItems = mutableListOf<CellState>()
        state.cells().forEach {
            if (!it.isEmpty && !it.isClicked) {
                availableItems.add(it)
            }
        }
        val verticalList = availableItems.sortByGameType(
            state.getGameType(),
            state.columnsNumber
        )
        val verticalGroup: MutableMap<Int, MutableList<CellState>> = mutableMapOf()
        availableItems.forEach {
            val group = it.index % state.columnsNumber
            verticalGroup.getOrPut(group) { mutableListOf() }.add(it)
        }
        var pair: HintPair? = null
        // Look for a cell that has no linkable neighbour but matches another cell's neighbour.
        searchLoop@ for (i in availableItems.indices) {
            val item = availableItems[i]
            val nextItem = verticalGroup.entries
                .find { it.value.contains(item) }
                ?.value
                ?.let { it.getOrNull(it.indexOf(item) + 1) }
            val linkedH = nextItem?.let {
                state.areLinkable(item, nextItem)
            } ?: false
            val nextItemV = verticalList.getOrNull(verticalList.indexOf(item) + 1)
            val linkedV = nextItemV?.let {
                state.areLinkable(item, nextItemV)
            } ?: false
            if (linkedV || linkedH) {
                continue
            }
            for (j in i + 1 until availableItems.size) {
                if (availableItems[j] != nextItemV && availableItems[j] != nextItem) {
                    if (nextItemV != null && matchesPair(
                            availableItems[j],
                            nextItemV
                        )
                    ) {
                        pair = HintPair(availableItems[j], item)
                        break@searchLoop
                    } else if (nextItem != null && matchesPair(
                            availableItems[j],
                            nextItem
                        )
                    ) {
                        pair = HintPair(availableItems[j], item)
                        break@searchLoop
                    }
                }
            }
        }
        // Fallback when every cell links to a neighbour, or no later cell matches one.
        if (pair == null) {
            val allCells = appLogic.state.cells()
                .filter { !it.isClicked && !it.isEmpty }
            if (allCells.size <= 1) {
                return
            }
            pair = HintPair(allCells[0], allCells[1])
        }
        appLogic.applyHint(pair)
        gameToolsVM.cellEvent.postValue(pair.smaller)
        startSwapTutorial(pair)
        showTutorialSwapSelection.call()
    }


    // Sends the reward to the app events with the point its animation ends at.
    fun showRewardGiven(reward: ShopReward, point: Point?) {
        appEventsRepository.subject.onNext(
            AppEvent(
                reward = reward,
                bannerType = CampaignBannerType.REWARD,
                endPoint = point
            )
        )
    }

    // Marks the skip on the controller and reports it for the short or full tutorial. It reports
    // the tutorial open as skipped while the current step comes before the last empty step, then
    // finishes the tutorial and tells the campaigns.
    open fun skipTutorialClicked() {
        appLogic.markSkipped()

        val isShortTutorialSkipped = isShortTutorial()
        if (isShortTutorialSkipped) {
            trackFtueTutorialSkippedShort()
        } else {
            trackFtueTutorialSkippedFull()
        }

        if (precedesLastOfType(currentTutorialStep, TutorialStep.EmptyStep(), tutorialSteps)) {
            analytics.trackTutorialOpen(
                mode = gameTypeWithMode,
                result = TutorialResult.SKIPPED,
                isShort = isShortTutorialSkipped
            )
        }


        finishTutorial()

        campaignsRepository.trackEvent(CampaignEvent.IN_GAME_TUTORIAL_SKIPPED)

    }

    // Resumes the banner's auto-refresh; stopBanner pauses it.
    fun startBanner() {
        advertizer.banner?.startAutoRefresh()
    }

    // The state gets the remote features before it is set. The tools restart only after the
    // tutorial, and onGameStarted runs in both cases.
    fun startGame(state: T) {
        gameStarted = true
        val gameState = state.withFeatures(featuresRepository.getFeatures())
        appLogic.setState(gameState)

        if (isInGameTutorialFinished()) {
            gameToolsVM.onRestart(appLogic)
        }
        onGameStarted()
    }

    /** Restarts the search for any available pair while the field is in regular mode. */
    fun startMiniTutorialTimer() {
        searchAnyPairDisposable?.dispose()
        if (gameFieldViewMode.value == FieldSelectionMode.REGULAR) {
            searchAnyPairDisposable = appLogic.events
                .subscribe {
                    gameAdditionalViewModels.restartOrResetInSaveState(
                        gameRepository = gameRepository,
                        hasHint = it.gameHint != null,
                        freeCellsAmount = appLogic.state.cells().count { cell ->
                            !cell.isClicked && !cell.isEmpty
                        }
                    )
                }
        }
    }

    /** показать выбор пары для свапа в режиме тутор*/
    open fun startSwapTutorial(pair: HintPair) {
        // The pending pair is stored before the event is posted.
        gameAdditionalViewModels.hintState.pendingPair = pair
        gameAdditionalViewModels.hintState.swapEvent.postValue(pair.smaller)
    }

    fun stopBanner() {
        advertizer.banner?.stopAutoRefresh()
    }

    // Also resets the shared hint state.
    fun stopMiniTutorialTimer() {
        searchAnyPairDisposable?.dispose()
        gameAdditionalViewModels.hintState.reset()
    }

    // Uses postValue, so the mode changes on the main thread shortly after the call.
    fun switchToSwapSelection() {
        gameToolsVM.gameSpeed.postValue(FieldSelectionMode.SWAP_SELECTION)
    }

    // Reported each time the field opens, with whether a new guess code is needed and whether a
    // free gift is available.
    fun trackFieldOpen() {
        campaignsRepository.trackEvent(
            event = CampaignEvent.FIELD_OPEN,
            extras = mapOf(
                "guessCodeUnsolved" to wordleRepository.needsNewGame(),
                "freeGiftsAvailable" to freeDailyBonusManager.isAvailable
            )
        )
    }

    fun trackTutorialEvent(source: String) {
        analytics.logEvent(
            AnalyticsEvent.from(
                EventFactory.create("Tutorial Repeated", "Source" to source)
            )
        )
    }

    // Moves the tutorial one action forward. A call without isHintClicked counts one matched pair.
    // When all the step's pairs are matched, the last step of the full list finishes the tutorial
    // (except in tutorial-only mode), and any other step moves to the next one with the count back
    // at 0. A step with 2 pairs thus needs two calls: after the first the count is 1, after the
    // second it is 2 and the step changes. Every call that does not return early then runs all the
    // step handlers, each acting only on its own step kind.
    fun updateTutorialState(isHintClicked: Boolean = false) {
        tutorialLog += "\nUpdate tutorial state\n"
        if (isTutorialFinishedOnUi()) {
            return
        }
        stepAutoSkipDisposable?.dispose()
        if (!isHintClicked) {
            matchedOnCurrentStep++
        }
        // All pairs of the current step are matched: finish the tutorial or move to the next step.
        if (currentTutorialStep.pairs.size <= matchedOnCurrentStep && !isHintClicked) {
            // The last step is looked up in the full step list, not in tutorialSteps.
            if (currentTutorialStep == inGameTutorialRepository.getTutorialSteps(gameTypeWithMode, false).last()) {
                if (isTutorialOnlyMode()) {
                    return
                }
                campaignsRepository.trackEvent(CampaignEvent.IN_GAME_TUTORIAL_FINISHED)
                trackFtueTutorialFinished()
                // finishTutorial sets LiveData values, so it runs on the main thread, whatever
                // thread called this.
                runOnMainThread {
                    finishTutorial()
                }
                return
            }
            matchedOnCurrentStep = 0
            handleStepAfterAdd()
            trackFtueStepFinishedEvent()
            currentTutorialStep = tutorialSteps[tutorialSteps.indexOf(currentTutorialStep) + 1]
            changeTutorialStepDescription()
        }
        handleBoosters()
        handleShuffleButton()
        handlePlusButton()
        handleAutoSkipTimer()
        handleFingerAnimation()
        handleShortTutorialPairs()
        handleArrowAnimation()
        handleBanner()
        handleAnalytics()
    }

    // The screen reports the restored pause state and whether a dialog was shown when its view was
    // created.
    fun viewCreated(isPaused: Boolean, isDialogShown: Boolean) {
        updatePauseOnStart(requested = isPaused, dialogClosed = !isDialogShown)
    }

    // Called by the lazy appLogic on its first read.
    abstract fun createInitGameLogic(): GameFieldController

    // Restarts the game the mode's way; finishAndRestartGameAfterRestart, loadStartFieldState and
    // onRestartAfterEndClick call it.
    abstract fun restartGame()

    // Receives the tutorial field from loadTutorialFieldState.
    abstract fun startNewGameFlow(state: T)
}

/*
 * The names the game view model gives to members that its collaborators carry under other names:
 * each one forwards to the collaborator's own member.
 */

// Analytics (EventTracker)

/** The campaigns event sink the tracker reports to. */
val EventTracker.eventTracker: CampaignsTracker get() = eventSink

/**
 * Both forward to trackEvents, so log and logEvent send the same thing.
 */
fun EventTracker.log(events: EventsToTrack) = trackEvents(events)

fun EventTracker.logEvent(events: EventsToTrack) = trackEvents(events)

/** Start (true) or end of the short tutorial: the additional tutorial events. */
fun EventTracker.trackGameTutorial(isStart: Boolean, status: TutorialResult) =
    trackAdditionalTutorialStep(isStart, status)

/** A step of the full tutorial finished or skipped. */
fun EventTracker.trackGameTutorialStep(step: TutorialStep, status: TutorialResult) =
    trackMainTutorialStep(step, status)

/** The open event of a tutorial, named by whether it is the short one. */
fun EventTracker.trackTutorialOpen(mode: GameMode, result: TutorialResult, isShort: Boolean) =
    trackTutorialOpen(mode, result, isModeSpecific = isShort)

/** A tool was used: reported once, as the first use of that booster. */
fun EventTracker.trackToolUsed(tool: Booster) = trackFirstBoosterUsed(tool)

/** How bomb mode ended (cancelled or blown up). */
fun EventTracker.trackBombAction(action: BombResult) = trackBombTapped(action)

/** How swap mode ended. */
fun EventTracker.trackSwapMode(action: SwapResult) = trackSwapTapped(action)

/** One event for both sinks: AnalyticsEvent(event, event) or AnalyticsEvent.from(event). */
object AnalyticsEvent {
    // The second payload may be null; AnalyticsEvent(name, name) sends the same payload to both.
    operator fun invoke(analyticsEvent: EventPayload, gandalfEvent: EventPayload?) =
        EventsToTrack(analyticsEvent, gandalfEvent)

    fun from(event: EventPayload): EventsToTrack = event.toEventsToTrack()
}

/**
 * Same result as AnalyticsEvent.from.
 */
fun EventFactory.of(event: EventPayload): EventsToTrack = event.toEventsToTrack()

object EventBuilder {
    // Forwards to EventFactory.create with the parameters spread.
    fun build(name: String, vararg params: Pair<String, *>): EventPayload = EventFactory.create(name, *params)
}

/** A change that starts a new level of numbers: new rows added to the field. */
fun GameChange.isLevelStart(): Boolean = type == ChangeType.ADD_NEW

// Campaigns

/** The campaign events the game screen fires from its buttons. */
object CampaignTrigger {
    /**
     * Campaign events fired by the buttons and by a new league.
     */
    val MENU_BUTTON_TAPPED = CampaignEvent.MENU_FROM_BACK_OPEN
    val BANNER = CampaignEvent.BANNER
    val NEW_LEAGUE_REACHED = CampaignEvent.NEW_LEAGUE_REACHED
}

/** Where an interstitial is shown: closing the pause after a return from the background. */
object AdPlacement {
    /**
     * The interstitial after the pause uses the same campaign event as returning home from the
     * pause.
     */
    val PAUSE_CLOSED = CampaignEvent.PAUSE_CLOSED_HOME
}

/**
 * trigger is trackEvent under another name.
 */
fun CampaignFinder.trigger(event: CampaignEvent) = trackEvent(event)

/**
 * Passes extras as the params argument.
 */
fun CampaignFinder.trackEvent(event: CampaignEvent, extras: Map<String, Any>) = trackEvent(event, params = extras)

/** A campaign prize was granted and its animation played: the campaign hears of it with its source. */
fun CampaignFinder.savePrizeBonusGranted(event: CampaignEvent, source: String?) =
    trackEvent(event, source?.let { mapOf("source" to it) })

// Rewards

/** The reward a bonus animation plays: an app event of the reward kind. */
typealias BonusRefillInfo = AppEvent

/**
 * The reward's source is kept by name, which openStats and campaignSource read back.
 */
fun BonusRefillInfo(reward: ShopReward, rewardSource: RewardSource, bombRewardPoint: Point?): AppEvent =
    AppEvent(reward, CampaignBannerType.REWARD, sourceName = rewardSource.name, endPoint = bombRewardPoint)

val AppEvent.campaignSource: String? get() = sourceName

/** The new-league reward opens the league (stats) screen once its animation has played. */
val AppEvent.openStats: Boolean get() = sourceName == RewardSource.NEW_LEAGUE.name

/** The stats screen on the given page; the game never opens it as the splash's follow-up. */
@Suppress("UNUSED_PARAMETER")
fun StatsScreenParams(fromSplash: Boolean, targetScreen: PopupType?) = StatsFactory(false, targetScreen)

/**
 * Golden means a TLE achievement.
 */
val Achievement.isGolden: Boolean get() = isTle

// Tutorial

fun TutorialStepsRepository.isFinished(mode: GameMode): Boolean = isFinishedForMode(mode)

/** The short tutorial is the one shown once the tutorial was finished in another mode. */
fun TutorialStepsRepository.isShort(mode: GameMode): Boolean = isCompleted(mode)

/**
 * forceFull set to true gives the full list even where the short one would apply.
 */
fun TutorialStepsRepository.getTutorialSteps(mode: GameMode, forceFull: Boolean): List<TutorialStep> =
    getSteps(mode, forceFull)

/** The hint pair a field change shows: its two hint cells. */
val GameFieldStateChange.gameHint: HintPair?
    get() = state.cells.filter { it.isHint }.takeIf { it.size == 2 }?.let { HintPair(it[0], it[1]) }

// Features, events, gifts

fun <T : Any> FeaturesRepository.observe(option: (FeaturesRepository) -> T): Observable<T> = observeOption(option)

val FeaturesRepository.isSnowFlakesEnabled: Boolean get() = snowFlakesEnabled

val FeaturesRepository.isSmallBomb: Boolean get() = smallBombSize

/** The full tutorial includes the first-hint step. */
val FeaturesRepository.isLongTutorialEnabled: Boolean get() = isTutorialEnabled()

val ForegroundManager.stateChanges: Observable<Boolean> get() = foregroundSubject

/** Whether [step] comes before the last step of [emptyStep]'s kind in [allSteps]. */
fun precedesLastOfType(step: TutorialStep, emptyStep: TutorialStep.EmptyStep, allSteps: List<TutorialStep>): Boolean =
    step.precedesLastOfType(emptyStep, allSteps)

/** Counts the pairs a player could make on a field: cells still in play that match and link. */
object PairCounter {
    // Counts every pair of live cells once: each cell is compared with every later one, so 4 live
    // cells make 6 comparisons. The count is how many of them match by number and can be linked,
    // and the work grows with the square of the live cells.
    fun countPairs(state: GameState): Int {
        val cells = state.cells.filter { !it.isEmpty && !it.isClicked }
        var pairs = 0
        for (i in cells.indices) {
            for (j in i + 1 until cells.size) {
                // The number rule first: it is cheap and rules out most cells before the link check.
                if (matchesPair(cells[i], cells[j]) && state.areLinkable(cells[i], cells[j])) pairs++
            }
        }
        return pairs
    }
}

// Shop, stats and achievements

/** Pairs matched in all games of all modes. */
fun GameStatsManager.getPairsMatchedCount(): Int = getTotalPairsRemovedAll()

/**
 * Names under which the game reads the stats' repositories.
 */
val GaladrielStats.pointsRepository: PointsRepository get() = pointsManager

val GaladrielStats.repository: GaladrielRepository get() = galadrielRepository

/**
 * total() as a property.
 */
val Points.total: Int get() = total()

/** The Christmas task run: its controller, the stats the tasks read, and the task check. */
val AchievementManager.eventManager: ChristmasTleController get() = tleManager

/**
 * storage is the manager's repository.
 */
val AchievementManager.storage: StatsRepository get() = repository

/**
 * Re-checks the Christmas tasks.
 */
fun AchievementManager.updateProgress() = checkTasks()

/** The field a change left. */
val GameFieldStateChange.field: GameState get() = gameFieldState

/** No number left in play. */
fun GameState.isCleared(): Boolean = isSolved()

/**
 * Null when the advertizer has no banner, so the banner calls above go through ?.
 */
val Advertizer.banner: Banner? get() = getBanner()

/** The remote features a game state carries: diagonal matching. */
class GameFeatures(val isDiagonalMatchEnabled: Boolean)

/**
 * Only the diagonal matching flag travels with the state.
 */
fun FeaturesRepository.getFeatures(): GameFeatures = GameFeatures(isDiagonalMatchEnabled)

/**
 * The features are applied by calling withDiagonalMatchEnabled with the flag.
 */
fun GameState.withFeatures(features: GameFeatures): GameState = withDiagonalMatchEnabled(features.isDiagonalMatchEnabled)

/** What the game screen does when the app goes to the background or comes back. */
typealias ForegroundStateAction = (Boolean) -> Unit

// The game repository's stats (GameStats keeps them under the mode's key prefix)

fun GameRepository<*, *>.prefs(): GameStats = createBoard()

/**
 * Both return createBoard(), so prefs and statistics give the same kind of object.
 */
fun GameRepository<*, *>.getStatistics(): GameStats = createBoard()

/** Whether the add button may still be highlighted: on until the player has used it. */
fun GameStats.highlightAddActionEnabled(): PreferenceEntry<Boolean> =
    prefsBackend.booleanEntry(prefixKey("highlight_add_button"), true)

/**
 * Seconds since the start time stored under the stats' start key (AbstractPuzzleGame.setSeed, and
 * lastStartTime on each screen start); 0 while none is stored. The play timer starts from it.
 */
fun GameStats.seed(): Long {
    // A stored start of 0 or less gives 0; otherwise the result is whole seconds since the start,
    // never negative: a start 30000 ms ago gives 30.
    val start = allGamesMaxNoUndos.get()
    return if (start > 0) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - start).coerceAtLeast(0L) else 0L
}

/** Seconds already played in the saved game. */
fun GameStats.getTimeSpent(): Long = currentTimeStat.get()

/** When the game screen last started. */
val GameStats.lastStartTime: PreferenceEntry<Long> get() = prefsBackend.longEntry(0L, prefixKey("start_time"))

/** What the player has already been shown: hintFlag is the first/last number mini tutorial. */
class GameUserState(stats: GameStats) {
    // Stored under a key without prefixKey, unlike the keys highlightAddActionEnabled and
    // lastStartTime use.
    val hintFlag: PreferenceEntry<Boolean> = stats.prefsBackend.booleanEntry("wasFirstLastNumberTutorialShown", false)
}

/**
 * Built anew on each read from a fresh board, so the value always comes from the preference.
 */
val GameRepository<*, *>.userState: GameUserState get() = GameUserState(createBoard())



/** A finished game's points join the mode's total and the current game's count starts again from zero. */
fun PointsRepository.resetPoints(mode: GameMode) = claimPoints(mode)

// The Christmas (TLE) tasks the game feeds; nothing is counted while no TLE runs

/** Points scored count towards the all-games points tasks. */
fun AchievementManager.addPoints(points: Int) {
    // With no TLE running, nothing is counted.
    if (!tleManager.isTleActive) return
    // Reads the stored total, adds the points and writes it back.
    val total = repository.prefs.intEntry(0, "all_games_total_points")
    total.set(total.get() + points)
}

/** The play time of the running session of [mode], which the time tasks add to the banked time. */
fun AchievementManager.saveSpentTime(mode: GameMode, time: Long) {
    // Stored only while a TLE runs; a call outside it is dropped.
    if (!tleManager.isTleActive) return
    repository.getCurrentTime(mode).set(time)
}

/** A finished game banks its play time. */
fun AchievementManager.onGameFinished(mode: GameMode, timeInGame: Long) = addPlayTime(mode, timeInGame)

/** Whether this step comes before the last step of [step]'s kind in [allSteps]. */
fun TutorialStep.isBefore(step: TutorialStep, allSteps: List<TutorialStep>): Boolean =
    allSteps.indexOf(this) < allSteps.indexOfLast { step.javaClass.isInstance(it) }


/** The level reached now in the game in play. */
fun LevelStateInfo.setLevel(level: Int) {
    // Overwritten on each call, lower values included.
    this.level = level
}

/** Keeps the highest level reached: a lower one leaves it. */
fun LevelStateInfo.setMaxLevel(level: Int) {
    // A null max takes the new level. With a max of 7, a new 5 keeps 7 and a new 9 gives 9.
    maxLevel = maxOf(maxLevel ?: level, level)
}

/** The time limit the timer view follows. */
class TimeLimitSource(private val limit: Observable<Long>) {
    /**
     * Returns itself, so the call chain in setupTimerView reads like a preference.
     */
    fun getTimeLimitPreference(): TimeLimitSource = this

    /**
     * The limit in milliseconds, emitted again on each config change.
     */
    fun asObservable(): Observable<Long> = limit
}

/** After the tutorial every new game gets a newly built field (the generator's tutorialDone flag). */
fun GameRepository<*, *>.getPreferences(): PuzzleGenerator<*, *> = createGenerator()

/**
 * The same flag that finishTutorial sets through tutorialDone.
 */
val PuzzleGenerator<*, *>.forceAllow: AtomicBoolean get() = tutorialDone

/** The add button has been used: its highlight stops. */
fun GameStats.flush() = highlightAddActionEnabled().set(false)


package com.obnenor.numberama.game.vm

import De.c
import app.achievements.AchievementsRepository
import app.appdata.AppEventsRepository
import app.appdata.AppInfoRepository
import app.billing.BillingManager
import app.board.CellState
import app.board.GameEndResult
import app.board.GameFieldController
import app.board.GameFieldStateChange
import app.board.NewGamePair
import app.campaign.CampaignFinder
import app.christmas.ChristmasTaskController
import app.consent4.EventTracker
import app.factories.BoosterManager
import app.features.FeaturesRepository
import app.foreground.ForegroundManager
import app.functions2.GaladrielRepository
import app.functions2.PrefsDataSource
import app.game.json.GameStatsManager
import app.game2.BannerStyle
import app.game2.CategoryGroup
import app.game2.PauseOnStart
import app.game2.PointsDataHolder
import app.game3.BaseGameViewModel
import app.gametype.GameState
import app.gametypemapping.toGameTypeString
import app.hover.HoverViewModelDelegate
import app.idlehint.IdleHintManager
import app.leaderboard.GlobalUser
import app.league.LeagueManager
import app.league.PointsRepository
import app.navigation.ScreenRouter
import app.savedstate.SavedStateInitializable
import app.shop.ShopReward
import app.sound.SoundManager
import app.state.FullnessRepository
import app.support.ActivityTracker
import app.support.FragmentStateTracker
import app.support.toLiveData
import app.theme.NumberColors
import app.timelimit.TimeLimitInteractor
import app.timelimit.TimerParams
import app.tips.TipEvent
import app.tips.TipsManager
import app.tle.TleInfoRepository
import app.tle.TleManager
import app.wordle.WordleStateRepository
import app.wordleresult.WordleResultHandler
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
import points.PointsData
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import android.os.Handler
import android.os.Looper
import java.util.LinkedList
import java.util.Queue
import javax.inject.Inject

/**
 * Base for a game screen. BannerStyle calls are forwarded to gameInteractors, and the game state
 * and cell types stay generic so each game mode supplies its own.
 */
abstract class GameViewModel<T : GameState, FE : CellState>(
    private val router: ScreenRouter,
    val gameToolsVM: BaseGameViewModel<T, FE>,
    private val boosterManager: BoosterManager,
    private val gameAdditionalViewModels: CategoryGroup,
    private val gameInteractors: BannerStyle<T, FE>,
    private val analytics: EventTracker,
    private val galadrielRepository: GaladrielRepository,
    private val billingManager: BillingManager,
    private val activityTracker: ActivityTracker,
    private val soundEffectPlayer: SoundManager,
    private val leagueManager: LeagueManager,
    private val appEventsRepository: AppEventsRepository,
    private val pointsManager: PointsRepository,
    private val appInfoRepository: AppInfoRepository,
    private val advertizer: Advertizer,
    private val achievementsRepository: AchievementsRepository,
    private val numberColors: NumberColors,
    private val campaignsRepository: CampaignFinder,
    private val idleHintManager: IdleHintManager,
    private val featuresRepository: FeaturesRepository,
    private val tipsManager: TipsManager,
    private val tleManager: TleManager,
    private val tleInfoRepository: TleInfoRepository,
    private val christmasTaskController: ChristmasTaskController,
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
    BannerStyle<T, FE> by gameInteractors {

    companion object {
        const val PAIRS_TO_HIGHLIGHT_ACHIEVEMENTS = 5
    }

    // Field-injected after construction; reading it before injection throws
    // UninitializedPropertyAccessException.
    @Inject
    lateinit var fragmentObserver: FragmentStateTracker

    // Must be assigned before first read, or the access throws.
    lateinit var currentTutorialStep: TutorialStep
    // Same rule as currentTutorialStep: no default, so an unassigned read throws rather than
    // yielding an empty list.
    lateinit var tutorialSteps: List<TutorialStep>

    // Nullable because saved state arrives through SavedStateInitializable after construction.
    private var savedStateHandle: SavedStateHandle? = null
    // Each subscription handle stays null until its work starts, so cancelling uses safe calls and
    // is a no-op beforehand.
    private var bannerStateChangeDisposable: c? = null
    private var checkTimeEndDisposable: c? = null
    private var updateServerPointsDisposable: c? = null
    private var changePointsDisposable: c? = null
    private var searchAnyPairDisposable: c? = null
    private var startHandAnimationDisposable: c? = null
    private var stepAutoSkipDisposable: c? = null
    private var fieldStateChangeSubjectDisposable: c? = null
    private var autoSaveGameDisposable: c? = null
    private var endByTimerDisposable: c? = null

    private val fieldStateChangeData = MutableLiveData<GameFieldStateChange>()

    private val showGameEndedDialog = SingleLiveEvent<GameEndResult>()
    private val showPauseDialog = SingleLiveEvent<Unit>()
    private val newPairWithPointsEvent = SingleLiveEvent<Pair<NewGamePair, PointsData>>()
    private val bombAnchorWithPointsEvent = SingleLiveEvent<Pair<Int, PointsData>>()
    private val showEndPrizeDialog = SingleLiveEvent<ShopReward>()

    private val newGameStarted = SingleLiveEvent<Unit>()

    private val leagueStatusData = MutableLiveData<LeagueStatus>()

    // Property initializers run in declaration order, so this seeding reads
    // pointsSumConsiderRemote through the delegated interface during construction and must not
    // depend on fields declared further down.
    val pointsData = PointsDataHolder().apply { setPoints(pointsSumConsiderRemote) }

    // Set once from the purchase state at construction; nothing here updates it if a purchase
    // completes later.
    private val showShop = MutableLiveData<Boolean>().apply {
        value = !billingManager.isPurchased()
    }

    private val showShopBadge = MutableLiveData<Boolean>()
    private val showLeaderBoardBadge = MutableLiveData<Boolean>()

    private val showBannerEvent = MutableLiveData<Unit>()

    private val showReferralDialog = SingleLiveEvent<GlobalUser>()

    private val showPendingAchievementsBadge = MutableLiveData<Boolean>()

    // Delivery is moved onto the given scheduler before conversion, so LiveData observers receive
    // tips there instead of on the emitting thread.
    private val updateTipEvent: LiveData<TipEvent> = tipsManager.tipUpdates
        .observeOn(Ce.a_2.a())
        .toLiveData()

    val showAchievementReceivedGrantDialog = SingleLiveEvent<GrantAchievementData>()

    private val hideAchievementGrantDialog = SingleLiveEvent<Unit>()

    private val isTutorialFinishedData = MutableLiveData<Boolean>()
    private val currentTutorialStepDescription = MutableLiveData<TutorialStepDescription>()
    private val startHandAnimationEvent = SingleLiveEvent<HintPair>()
    private val stopHandAnimationEvent = SingleLiveEvent<Unit>()
    private val startArrowAnimationEvent = SingleLiveEvent<HintPair>()
    private val addButtonTutorialEvent = SingleLiveEvent<Boolean>()
    private val shuffleButtonTutorialEvent = SingleLiveEvent<Unit>()
    private val disableBoostersTutorialEvent = SingleLiveEvent<Unit>()
    private val showSpikesTutorialEvent = SingleLiveEvent<Unit>()
    private val setupBannerTutorialEvent = MutableLiveData<Unit>()
    private val clearGameFieldDiffHistoryEvent = SingleLiveEvent<Unit>()
    private val isDialogShown = MutableLiveData<Boolean>()

    private val gameResumeEvent = SingleLiveEvent<Unit>()
    private val showTutorialCompletedEvent = SingleLiveEvent<Unit>()

    private val showTimerView = SingleLiveEvent<TimerParams>()

    private val stopTimerView = SingleLiveEvent<Unit>()

    private val showNewLeagueDialog = SingleLiveEvent<LeagueStatus>()

    private var isBannerReadyToSetup = false

    // Bound to the main looper, so posted callbacks run on the UI thread whatever thread posts
    // them.
    private val newLeagueDialogHandler = Handler(Looper.getMainLooper())

    // Lazy so gameTypeWithMode is read on first analytics use rather than while the constructor is
    // still running.
    private val analyticsGameType by lazy { gameTypeWithMode.toGameTypeString() }

    private var isStartAfterBg: Boolean = false
    private var appExitTime: Long = 0

    private var gameStarted: Boolean = false
    private var gameFinished: Boolean = false
    private var isGameVisible: Boolean = false
    private var dialogIsShown: Boolean = false
    private var matchedOnCurrentStep = 0
    private var numberOfActions = 0
    private var currentShortTutorialPair: HintPair? = null
    private var isStopOnExit: Boolean = false
    private var tutorialLog: String = ""

    // First in, first out, so referral bonuses are handled in the order they arrive.
    private val referralBonusesQueue: Queue<GlobalUser> = LinkedList()

    private var wordleResultHandler: WordleResultHandler? = null

    private val fieldStateChangeSubject = bf.b_2<GameFieldStateChange>()
    private val fieldOpenFlow = bf.a_2<Boolean>()

    // Creates the game logic, binds it to this view model and shares it with the tools view model.
    private val appLogic: GameFieldController by lazy {
        // Runs on first access only, so gameToolsVM.appLogic stays unset until something reads
        // appLogic; the listener is bound before the controller is handed out.
        createInitGameLogic().also {
            it.bindViewModel(GameLogicListener(this))
            gameToolsVM.appLogic = it
        }
    }

    // Highlights the add button only when the game's setting for it is on.
    private val highLightAddAction: (() -> Unit) = {
        if (gameRepository.prefs().highlightAddActionEnabled().get()) {
            // postValue may be called from any thread; several posts before the main thread runs
            // collapse into one delivery, which is harmless for a Unit signal.
            gameToolsVM.highlightAddActionEvent.postValue(Unit)
        }
    }

    private val hoverVMDelegate = HoverViewModelDelegate()
    private val cancelFieldLongPress = hoverVMDelegate.cancelLongPressEvent
    private val pauseOnStart: PauseOnStart = PauseOnStart()
    private val bombSize = MutableLiveData<BombSize>()
    private val snowFlakesEnabled = MutableLiveData<Boolean>()
    private val showUndoRemovedDialogEvent = SingleLiveEvent<Int>()
    private val showUndoConvertBoostersDialogEvent = SingleLiveEvent<ShopReward>()
    private var awayTimeMs = -1L
    // Starts false so nothing is highlighted before any pairs are matched.
    private val enoughPairsMatchedForHighlight: bf.a_2<Boolean> = bf.a_2.c(false)

    // Does nothing when no check was ever started; the reference is kept after disposing.
    private fun cancelCheckGameFinishedByTimer() {
        checkTimeEndDisposable?.dispose()
    }

}

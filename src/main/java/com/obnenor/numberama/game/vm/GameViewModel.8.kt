package com.obnenor.numberama.game.vm

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.factories.BoosterManager
import campaigns.CampaignTrigger
import campaigns.CampaignsRepository
import com.obnenor.numberama.achievements.AchievementsSource
import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractor
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.obnenor.numberama.game.dialogs.toolsrefill.ToolsRefillType
import com.obnenor.numberama.league.LeagueStatus
import com.obnenor.numberama.league.new_dialog.LeagueResult
import com.obnenor.numberama.new_tutorial.TutorialStep
import com.obnenor.numberama.new_tutorial.TutorialStepsRepository
import com.obnenor.numberama.shop.ShopItem
import app.inapp.AppEvent
import app.inapp.CampaignBannerType
import field.GameState
import gameplay.GameAdditionalViewModels
import gameplay.GameInteractors
import points.PointsData
import game.hints.HintPair
import idlehint.IdleHintManager
import interactors.StatsInteractor
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import app.board.CellState
import app.board.GameEndResult
import app.board.GameFieldStateChange
import minitutorial.MiniTutorialEvent
import mode.GameMode
import navigation.AchievementsScreenArgs
import app.navigation.ScreenRouter
import navigation.StatsScreenArgs
import referral.PopupType
import repository.AppEventsRepository
import app.shop.ShopReward
import score.ScoreContext
import score.ScoreMode
import screens.ScreenDestination
import app.sound.SoundManager
import state.SavedStateInitializable
import stats.StatsSource
import swap.SwapState
import swap.SwapsInteractor
import timer.TimerViewState
import tips.TipEvent
import tips.TipsManager
import tools.GameToolsViewModel
import app.booster.BoosterLimit
import undo.UndosInteractor

/**
 * Abstract base view model for the game screen. It exposes the interactors of gameInteractors as
 * its own, and it drives either the normal game or the in-game tutorial, depending on the tutorial
 * state read in init.
 */
abstract class GameViewModel<T : GameState, FE : CellState>(
    private val router: ScreenRouter,
    private val gameToolsVM: GameToolsViewModel<T, FE>,
    private val boosterManager: BoosterManager,
    private val gameAdditionalViewModels: GameAdditionalViewModels,
    private val gameInteractors: GameInteractors<T, FE>,
    val soundEffectPlayer: SoundManager,
    private val appEventsRepository: AppEventsRepository,
    private val campaignsRepository: CampaignsRepository,
    private val idleHintManager: IdleHintManager,
    private val tipsManager: TipsManager,
    private val inGameTutorialRepository: TutorialStepsRepository,
) : BaseViewModel(), SavedStateInitializable, GameInteractors<T, FE> {

    companion object

    val stopHandAnimationEvent = SingleLiveEvent<Unit>()

    val stopTimerView = SingleLiveEvent<Unit>()

    val startFieldTypeFromAppLogic: GameMode?
        get() = appLogic.getSession().getStartFieldType()

    override val statsInteractor: StatsInteractor<T, FE> get() = gameInteractors.statsInteractor
    override val undosInteractor: UndosInteractor get() = gameInteractors.undosInteractor
    override val swapsInteractor: SwapsInteractor get() = gameInteractors.swapsInteractor
    override val trackCampaignsInteractor: TrackCampaignsInteractor get() = gameInteractors.trackCampaignsInteractor

    private val fieldStateChangeSubject = PublishSubject.create<GameFieldStateChange>()

    private val pointsData = PointsData()

    val showEndPrizeDialog = SingleLiveEvent<ShopReward>()

    val showShop = MutableLiveData<Boolean>()

    val updateTipEvent: LiveData<TipEvent> = MutableLiveData()

    val showUndoRemovedDialogEvent = SingleLiveEvent<Int>()

    val showUndoConvertBoostersDialogEvent = SingleLiveEvent<ShopReward>()

    val showNewLeagueDialog = SingleLiveEvent<LeagueStatus>()

    val showTimerView = SingleLiveEvent<TimerViewState>()

    val showTutorialCompletedEvent = SingleLiveEvent<Unit>()

    val snowFlakesEnabled = MutableLiveData<Boolean>()

    open fun handlePresentsForLineRemove(removedElements: List<CellState>) = Unit

    /**
     * savedStateHandle must be assigned first, because isTutorialOnlyMode and
     * isInGameTutorialFinished read from it. Before this they always return false and
     * true-or-repository, respectively.
     */
    override fun init(savedStateHandle: SavedStateHandle) {
        this.savedStateHandle = savedStateHandle

        isTutorialFinishedData.value = isInGameTutorialFinished()
        isStopOnExit = false

        idleHintManager.init()
        // This must run before the tutorial branch, which calls stop on
        // gameToolsVM.idleHintManager.
        gameToolsVM.idleHintManager = idleHintManager
        observeWordleScreenResult()

        if (isInGameTutorialFinished()) {
            initAfterTutorial()
            gameRepository.getPreferences().forceAllow.set(true)
            loadStartFieldState()
            startAutoSaving()
            gameAdditionalViewModels.run {
                timer.init(
                    achievementsInteractor,
                    gameRepository.getStatistics().getTimeSpent()
                )
            }
            pointsData.set(getPointsSumConsiderRemote())
            gameToolsVM.update()
            onInit()
        } else {
            gameToolsVM.idleHintManager.stop("tutorial")
            gameToolsVM.isCanStartOnboarding = false
            tutorialSteps = inGameTutorialRepository.getSteps(gameTypeWithMode, isTutorialOnlyMode())
            // first() throws if the repository returns no steps, so a tutorial game needs at least
            // one step.
            currentTutorialStep = tutorialSteps.first()
            loadTutorialFieldState()

            // Drop the previous subscription before subscribing again.
            fieldStateChangeSubjectDisposable?.dispose()
            changeTutorialStepDescription()

            // Subscribing and observing on Schedulers.single() handles field changes one at a
            // time, in emission order. BUFFER keeps every change instead of dropping bursts. The
            // subscription is disposed when the view model is cleared.
            fieldStateChangeSubjectDisposable = fieldStateChangeSubject
                .subscribeOn(Schedulers.single())
                .observeOn(Schedulers.single())
                .toFlowable(BackpressureStrategy.BUFFER)
                .subscribe { state: GameFieldStateChange ->
                    currentTutorialStepDescription.takeIf { state.removedLines == null && it.value == null }?.run {
                        // The tutorial state advances only on a change that removed no lines while
                        // no step description is shown.
                        updateTutorialState(true)
                    }
                    // Tutorial moves are scored with a zero base and TUTORIAL mode.
                    checkCrossedElements(state, ScoreContext(0, ScoreMode.TUTORIAL))
                    onFieldStateChanged(state.fieldState)
                }
                .addTo(onClearedDisposable)
        }

        // This runs after either branch, and only when a tutorial source argument was passed.
        if (isTutorialOnlyMode()) {
            tutorialSource?.apply { trackTutorialEvent(this) }
        }
    }

    /**
     * This stays null until the tutorial branch of init subscribes.
     */
    private var fieldStateChangeSubjectDisposable: Disposable? = null

    open fun onAddNumbersClicked(isFromPopupAfterPurchase: Boolean): Boolean =
        gameToolsVM.onAddNumbersClicked(isFromPopupAfterPurchase)

    fun onBackClicked() {
        adsInteractor.triggerCampaign(CampaignTrigger.MENU_BUTTON_TAPPED)
        router.onBackClicked()
    }

    fun onBannerSetup() {
        adsInteractor.triggerCampaign(CampaignTrigger.BANNER)
    }

    fun onBackPressed() {
        // Back presses are ignored until the tutorial is finished on the UI.
        if (isTutorialFinishedOnUi()) {
            showPauseDialog.call()
        }
    }

    /**
     * Subclasses may narrow this. The base rule only blocks the campaign once the game has
     * finished.
     */
    open fun isGameStateSuitableForAddBtnCampaign(): Boolean = !gameFinished

    fun onAchievementsClicked() {
        saveProgress(false)
        tipsManager.onAchievementsOpenedFromGame(true)
        router.navigateTo(
            ScreenDestination(
                "achievements_screen",
                AchievementsScreenArgs(AchievementsSource.GAME_SCREEN_BUTTON, false, null),
                true
            )
        )
        // The badge flag is cleared one second after navigation starts. The posted task is not
        // removed when the view model is cleared, so the write still happens.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                appInfoRepository.preferences.booleanPreference("show_achievements_badge", false).set(false)
            },
            1000
        )
    }

    /**
     * Null hint or swap counts add nothing. Undos are reduced by the current max; for example, a
     * max of 5 passes -5 to addBooster.
     */
    fun giveBoostersAfterUndoMigration(reward: ShopReward) {
        appEventsRepository.events.onNext(
            AppEvent(reward, CampaignBannerType.REWARD)
        )
        boosterManager.addBooster(ToolsRefillType.HINT, reward.hints ?: 0, null)
        boosterManager.addBooster(ToolsRefillType.SWAP, reward.swaps ?: 0, null)
        boosterManager.addBooster(
            ToolsRefillType.UNDO, -boosterManager.getStatus().max, null
        )
    }

    fun migrateUndo() {
        // Half of the remaining undos, rounded up.
        val count = (if (boosterManager.getStatus().max % 2 == 0) boosterManager.getStatus().max else boosterManager.getStatus().max + 1) / 2
        // For example, a max of 5 gives (5 + 1) / 2 = 3, and a max of 4 gives 2. The same count
        // fills two fields of the reward.
        showUndoConvertBoostersDialogEvent.postValue(ShopReward(count, null, null, count, null, false))
    }

    /**
     * The two checks are independent. The campaign fires only on a super-league move up, and the
     * stats screen opens only when isAchieved is true.
     */
    fun newLeagueAchieved(result: LeagueResult, isAchieved: Boolean) {
        if (result.isMoveUpSuperLeague) {
            campaignsRepository.trigger(CampaignTrigger.NEW_LEAGUE_REACHED)
        }
        if (isAchieved) {
            router.navigateTo(
                ScreenDestination("stats_screen", StatsScreenArgs(false, StatsSource.BonusClaimed), false)
            )
        }
    }

    fun isDialogShown() = isDialogShown

    open val swapsState: LiveData<SwapState> get() = gameToolsVM.swapsState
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

    val startHandAnimationEvent = SingleLiveEvent<HintPair>()

    val startArrowAnimationEvent = SingleLiveEvent<HintPair>()

    val shuffleButtonTutorialEvent = SingleLiveEvent<Unit>()

    val showSpikesTutorialEvent = SingleLiveEvent<Unit>()

    open val showMiniTutorial: SingleLiveEvent<MiniTutorialEvent> get() = gameAdditionalViewModels.tutorial.showMiniTutorialEvent

    private val isDialogShown = MutableLiveData(false)

    open val showWordleWinDialog: SingleLiveEvent<Int> get() = gameAdditionalViewModels.bonus.showWordleWinDialogEvent

    open val timeSpentOnGame: LiveData<Long> get() = gameAdditionalViewModels.timer.timeSpentOnGame

    val showGameEndedDialog = SingleLiveEvent<GameEndResult>()

    val showPauseDialog = SingleLiveEvent<Unit>()

    open val showFreeDailyBonusDialog: SingleLiveEvent<ShopItem> get() = gameAdditionalViewModels.bonus.freeDailyBonusEvent

    val showLeaderBoardBadge = MutableLiveData<Boolean>()

    val showReferralDialog = SingleLiveEvent<PopupType>()

    val showShopBadge = MutableLiveData(false)
    val showPendingAchievementsBadge = MutableLiveData(false)

    /**
     * This is false when the handle is not set yet or the argument is absent.
     */
    fun isTutorialOnlyMode(): Boolean =
        savedStateHandle?.get<Boolean>("ARG_TUTORIAL_MODE") ?: false

    val tutorialSource: String?
        get() = savedStateHandle?.get<String>("ARG_TUTORIAL_SOURCE")

    /**
     * Tutorial-only mode always counts as unfinished, so init takes the tutorial branch even after
     * the repository marks it finished.
     */
    fun isInGameTutorialFinished(): Boolean =
        inGameTutorialRepository.isFinished(gameTypeWithMode) && !isTutorialOnlyMode()

    /**
     * A short tutorial never applies in tutorial-only mode.
     */
    fun isShortTutorial(): Boolean =
        isTutorialOnlyMode().not() && inGameTutorialRepository.isShort(gameTypeWithMode)

    private var gameFinished = false

    private var isStartAfterBg = false
    fun isStartAfterBg() = isStartAfterBg

    private var isStopOnExit = false
    fun isStopOnExit() = isStopOnExit

    private var isBannerReadyToSetup = false
    fun isBannerReadyToSetup() = isBannerReadyToSetup

    /**
     * Tutorial
     */

    private val isTutorialFinishedData = MutableLiveData(false)
    fun isTutorialFinishedData() = isTutorialFinishedData

    /**
     * A null value counts as not finished.
     */
    fun isTutorialFinishedOnUi(): Boolean = isTutorialFinishedData.value == true

    /**
     * This is assigned only in the tutorial branch of init. Reading it after the normal branch
     * throws UninitializedPropertyAccessException.
     */
    lateinit var tutorialSteps: List<TutorialStep>
}

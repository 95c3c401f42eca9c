package com.obnenor.numberama.game.vm

import app.addnumbers.LimitState
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.board.CellState
import app.board.GameEndReason
import app.board.GameEndResult
import app.board.GameFieldController
import app.board.GameFieldStateChange
import app.board.NewGamePair
import bombs.BombsState
import app.factories.BoosterManager
import app.campaign.CampaignFinder
import christmas.ChristmasTaskController
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.obnenor.numberama.game.dialogs.achievment.GrantAchievementData
import com.obnenor.numberama.game.ui.views.gamefield.bomb.BombSize
import com.obnenor.numberama.league.LeagueStatus
import com.obnenor.numberama.new_tutorial.TutorialStep
import com.obnenor.numberama.new_tutorial.TutorialStepDescription
import com.talvotix.sdk.model.LtoInfo
import disposables.DisposableRef
import features.FeaturesRepository
import app.support.FragmentStateTracker
import game.GameMode
import game.GameState
import app.elvenix.GameChange
import gamefield.FieldSelectionMode
import game.hints.HintCandidate
import game.hints.HintPair
import idle.IdleHintManager
import app.inapp.AppEvent
import interactors.GameAdditionalViewModels
import interactors.GameInteractors
import interactors.RewardedVideoState
import app.league.LeagueManager
import app.league.PointsRepository
import logging.Logger2
import minitutorial.ToolButtonHighlight
import app.navigation.ScreenRouter
import points.PointsData
import repositories.AppEventsRepository
import repositories.AppInfoRepository
import rxsupport.subscribeSafely
import savedstate.SavedStateInitializable
import subjects.ContextSubject
import subjects.ValueSubject
import app.theme.NumberColors
import app.game3.BaseGameViewModel
import tracking.EventBuilder
import app.consent4.EventFactory
import app.consent4.EventTracker
import javax.inject.Inject

/**
 * GameInteractors members not overridden here are forwarded to gameInteractors.
 */
abstract class GameViewModel<T : GameState, FE : CellState>(
    val router: ScreenRouter,
    val gameToolsVM: BaseGameViewModel<T, FE>,
    val boosterManager: BoosterManager,
    private val gameAdditionalViewModels: GameAdditionalViewModels,
    private val gameInteractors: GameInteractors<T, FE>,
    private val analytics: EventTracker,
    val leagueManager: LeagueManager,
    val appEventsRepository: AppEventsRepository,
    val pointsManager: PointsRepository,
    val appInfoRepository: AppInfoRepository,
    val numberColors: NumberColors,
    val campaignsRepository: CampaignFinder,
    val idleHintManager: IdleHintManager,
    val featuresRepository: FeaturesRepository,
    val christmasTaskController: ChristmasTaskController
) : BaseViewModel(), SavedStateInitializable,
    GameInteractors<T, FE> by gameInteractors {

    /**
     * postValue can be called from any thread. The value reaches observers on the main thread, and
     * rapid repeats before delivery collapse into one.
     */
    val highLightAddAction: () -> Unit = {
        highlightAddButton.postValue(Unit)
    }

    /**
     * These getters read gameToolsVM's LiveData on every access, so observers here and in
     * gameToolsVM share the same instances.
     */
    open val hasUndoTool: LiveData<Boolean> get() = gameToolsVM.featureEnabled
    open val gameFieldViewMode: LiveData<FieldSelectionMode> get() = gameToolsVM.gameSpeed

    open val highlightAddButton: SingleLiveEvent<Unit> get() = gameToolsVM.bombEvent
    open val showAddRowsNotificationEvent: SingleLiveEvent<Boolean> get() = gameToolsVM.hintShown

    open var savedStateHandle: SavedStateHandle? = null
    /**
     * Lazy: the controller is read from gameLogicInteractor on first access and kept, even if the
     * interactor later exposes another one.
     */
    val appLogic: GameFieldController by lazy { gameLogicInteractor.appLogic }

    open val bombsState: LiveData<BombsState> get() = gameToolsVM.boostersState
    open val hintsState: LiveData<HintCandidate> get() = gameToolsVM.undosState
    open val addNumbersState: LiveData<LimitState> get() = gameToolsVM.addNumbersState

    open val hintsEnabledState: LiveData<Boolean> get() = gameToolsVM.inputEnabled
    open val bombsEnabledState: LiveData<Boolean> get() = gameToolsVM.undoEnabled
    open val addEnabledState: LiveData<Boolean> get() = gameToolsVM.hintsSpent


    open val showAchievementGrantDialog: SingleLiveEvent<GrantAchievementData> get() = gameAdditionalViewModels.animations.showAchievementGrantDialog
    open val fillRewardAnimationStart: SingleLiveEvent<AppEvent> get() = gameAdditionalViewModels.animations.fillRewardAnimationStart

    open val activeOffers: MutableLiveData<List<LtoInfo>> get() = gameAdditionalViewModels.offers.activeOffers
    open val showConnectivityErrorData get() = gameAdditionalViewModels.offers.showConnectivityErrorData

    open val hideMiniTutorial: SingleLiveEvent<Unit> get() = gameAdditionalViewModels.miniTutorial.hideMiniTutorialEvent
    open val highLightToolButton: SingleLiveEvent<ToolButtonHighlight> get() = gameAdditionalViewModels.miniTutorial.highlightToolButtonEvent
    open val showDefaultBombSelection get() = gameAdditionalViewModels.miniTutorial.showDefaultBombSelectionEvent
    open val showDefaultSwapSelection get() = gameAdditionalViewModels.miniTutorial.showDefaultSwapSelectionEvent

    open val miniTutorialIsShown: Boolean
        get() = gameAdditionalViewModels.miniTutorial.miniTutorialShown

    private var isBannerReadyToSetup = false

    open fun completeTutorials() {
        val miniTutorial = gameAdditionalViewModels.miniTutorial
        // activeTutorial is cleared before the completion event is posted, so observers of the
        // event see no active tutorial.
        miniTutorial.activeTutorial = null
        miniTutorial.tutorialCompletedEvent.postValue(Unit)
    }

    open fun completeSwapTutorial() {
        val miniTutorial = gameAdditionalViewModels.miniTutorial
        miniTutorial.activeTutorial = null
        miniTutorial.tutorialCompletedEvent.postValue(Unit)
    }

    var searchAnyPairDisposable: DisposableRef? = null

    private var updateServerPointsDisposable: DisposableRef? = null

    /**
     * fragmentObserver is injected lateinit, so calling this before injection throws.
     */
    fun gameFragmentFmStackChanged(fragments: List<Fragment>) {
        fragmentObserver.hiddenFragments.onNext(fragments)
    }

    fun activityFmStackChanged(fragments: MutableList<Fragment>) {
        fragmentObserver.shownFragments.onNext(fragments)
    }

    open val scrollToField: SingleLiveEvent<CellState>get() = gameToolsVM.cellEvent
    open val resetSwapTimer: SingleLiveEvent<Unit> get() = gameToolsVM.undoEvent
    open val resetBombTimer: SingleLiveEvent<Unit> get() = gameToolsVM.addNumbersEvent
    open val newHintEvent: SingleLiveEvent<Unit> get() = gameToolsVM.hintEvent

    // Tutorial step description
    val currentTutorialStepDescription = MutableLiveData<TutorialStepDescription>()
    lateinit var currentTutorialStep: TutorialStep

    // Pair to be matched in the current short tutorial step
    var currentShortTutorialPair: HintPair? = null

    private var matchedOnCurrentStep = 0

    @Inject
    lateinit var fragmentObserver: FragmentStateTracker

    var gameFinished = false

    var gameStarted = false

    // Sends the current total points to the server, cancelling a previous pending update
    private fun updateServerPoints() {
        // Disposing the previous request means only the latest total is sent. Send errors are
        // ignored.
        updateServerPointsDisposable?.dispose()
        val galadrielInteractor = galadrielStatsInteractor
        val totalPoints = galadrielInteractor.pointsRepository.getPoints().total
        updateServerPointsDisposable = galadrielInteractor.repository.sendPoints(totalPoints)
            .subscribeSafely(onError = { }, onComplete = { })
    }

    fun checkBannerState(bannerContainer: ViewGroup) {
        if (adsInteractor.isAdsEnabled) {
            val isBannerVisible = bannerContainer.visibility == View.VISIBLE
            // A banner that is already visible is left as is. Setup also waits until the mini
            // tutorial is no longer shown.
            if (isBannerVisible) return
            if (isBannerReadyToSetup && !miniTutorialIsShown) {
                onBannerSetup()
            }
        } else if (bannerContainer.visibility == View.VISIBLE) {
            bannerContainer.visibility = View.GONE
        }
    }

    open fun checkGameFinishedReason(state: GameState): GameEndReason? =
        if (state.isSolved()) GameEndReason.GameSolved else null

    open fun checkPresent(stateChange: GameFieldStateChange) {
        val change = stateChange.change
        // Changes coming from undo never grant presents, so undoing and redoing cannot collect the
        // same reward twice. Only Match, Bomb and Removal report removed elements. Other change
        // kinds pass an empty list.
        if (change != null && change.hasRemovedLines() && !stateChange.fromUndo) {
            handlePresentsForLineRemove(
                when (change) {
                    is GameChange.Match -> change.removedElements
                    is GameChange.Bomb -> change.removedElements
                    is GameChange.Removal -> change.removedElements
                    else -> emptyList()
                }
            )
        }
    }

    // In the short tutorial only the cells of the current short tutorial pair are clickable,
    // otherwise only the cells of the next pair of the current step
    private fun validateTutorialClick(position: Int): Boolean {
        // DYNAMIC mode always takes the short tutorial path, even when isShortTutorial() is false.
        val useShortTutorial = isShortTutorial() || gameTypeWithMode == GameMode.DYNAMIC
        // currentTutorialStep is lateinit, so calling this before a step is assigned throws.
        // NoStep blocks every click.
        if(currentTutorialStep is TutorialStep.NoStep){ return false }
        if (useShortTutorial && (currentTutorialStep is TutorialStep.BaseStep || currentTutorialStep is TutorialStep.EmptyStep)){
            // A null first or second cell in the short tutorial pair makes that cell unmatched, so
            // with no pair set every click is rejected.
            if(currentShortTutorialPair?.first!=null && position == currentShortTutorialPair!!.first!!.index){ return true }
            if(currentShortTutorialPair?.second !=null && position == currentShortTutorialPair!!.second!!.index ){ return true }
            return false
        }
        // A step with no pairs puts no limit on clicks, so any position is accepted.
        if(currentTutorialStep.pairs.isEmpty()){ return true }
        // Indexes the step's pairs by how many were matched on this step, so matchedOnCurrentStep
        // must stay below pairs.size or this throws IndexOutOfBoundsException.
        val (first, second) = currentTutorialStep.pairs[matchedOnCurrentStep]
        val clickedCellIds = arrayOf(first, second)
         return position in clickedCellIds
    }

    fun createGameEndResult(reason: GameEndReason,points:Int): GameEndResult {
        // A missing timer value gives a duration of 0 rather than failing.
        val duration: Long = gameAdditionalViewModels.gameTimer.elapsedMs ?: 0
        return GameEndResult(
            reason, points, duration
        )
    }
    fun finishAndRestartGameAfterRestart() {
        analytics.trackEvents(
            EventFactory.of(
                EventBuilder.build("Game Finished",
                    "Type".to(analyticsGameType.label(startFieldTypeFromAppLogic))
                )
            )
        )

        val currencyPointsState = pointsManager.getPoints().forMode(gameTypeWithMode)

        gameAdditionalViewModels.gameTimer.elapsedMs?.let {

            // Time is recorded against the points value of the current mode only. If the timer has
            // no value, both time trackers are skipped and only an error is logged.
            statsInteractor.tracker.addTime(currencyPointsState.value, it)

            christmasTaskController.trackTime(gameTypeWithMode,it)

        } ?: Logger2.error("Time spent in game is null")

        // Points are read above before claiming, so the tracked time is paired with the value as
        // it was before the claim.
        pointsManager.claimPoints(gameTypeWithMode)

        // Restart runs last, after analytics, time tracking and the claim have used the finished
        // game's state.
        restartGame()

    }

    val fieldStateChangeData = MutableLiveData<GameFieldStateChange>()
    val newPairWithPointsEvent = SingleLiveEvent<Pair<NewGamePair, PointsData>>()
    val bombAnchorWithPointsEvent = SingleLiveEvent<Pair<Int, PointsData>>()
    val newGameStarted = SingleLiveEvent<Unit>()
    val leagueStatusData = MutableLiveData<LeagueStatus>()
    val pointsData = RewardedVideoState()
    val showBannerEvent = MutableLiveData<Unit>()
    val showAchievementReceivedGrantDialog = SingleLiveEvent<GrantAchievementData>()

    val hideAchievementGrantDialog = SingleLiveEvent<Unit>()
    val addButtonTutorialEvent = SingleLiveEvent<Boolean>()
    val disableBoostersTutorialEvent = SingleLiveEvent<Unit>()
    val setupBannerTutorialEvent = MutableLiveData<Unit>()
    val clearGameFieldDiffHistoryEvent = SingleLiveEvent<Unit>()
    val gameResumeEvent = SingleLiveEvent<Unit>()

    val bombSize = MutableLiveData<BombSize>()

    //subjects
    val fieldStateChangeSubject = ContextSubject<GameFieldStateChange>()

    val cancelFieldLongPress = SingleLiveEvent<Unit>()
    val enoughPairsMatchedForHighlight = ValueSubject<Boolean>()

}

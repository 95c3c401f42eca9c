package com.obnenor.numberama.game.vm

import app.ads3.EmptyAdListener
import analytics.AnalyticsEvent
import analytics.AnalyticsTracker
import app.consent4.EventFactory
import android.annotation.SuppressLint
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.SavedStateHandle
import app.board.CellState
import board.CellStateRules
import app.board.GameEndReason
import app.board.GameEndResult
import app.board.GameFieldController
import app.campaign.CampaignEvent
import app.campaign.CampaignFinder
import christmas.ChristmasTaskController
import com.obnenor.advertizer.Advertizer
import com.obnenor.advertizer.common.AdsError
import com.obnenor.advertizer.common.AppAdInfo
import com.obnenor.numberama.R
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.obnenor.numberama.new_tutorial.TutorialStep
import com.obnenor.numberama.new_tutorial.TutorialStepsRepository
import com.obnenor.numberama.new_tutorial.precedesLastOfType
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusManager
import com.obnenor.numberama.tutorial.TutorialResult
import com.talvotix.sdk.model.CampaignType
import events.AppEventsRepository
import features.FeaturesRepository
import fieldmode.FieldSelectionMode
import app.support.FragmentStateTracker
import gameplay.BannerStyle
import gameplay.GameAdditionalViewModels
import gamestate.GameState
import gamestate.GameTypeWithMode
import gametools.GameToolsViewModel
import game.hints.HintPair
import game.hints.HintPairFinder
import app.inapp.AppEvent
import app.inapp.CampaignBannerType
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.navigation.ScreenRouter
import app.league.PointsRepository
import repository.GameRepository
import app.shop.ShopReward
import savedstate.SavedStateInitializable
import threading.runOnMainThread
import app.wordle.WordleStateRepository

abstract class GameViewModel<T : GameState, FE : CellState>(
    private val router: ScreenRouter,
    private val gameToolsVM: GameToolsViewModel<T, FE>,
    private val gameAdditionalViewModels: GameAdditionalViewModels,
    private val analytics: AnalyticsTracker,
    private val appEventsRepository: AppEventsRepository,
    private val pointsManager: PointsRepository,
    private val advertizer: Advertizer,
    private val campaignsRepository: CampaignFinder,
    private val featuresRepository: FeaturesRepository,
    private val christmasTaskController: ChristmasTaskController,
    private val inGameTutorialRepository: TutorialStepsRepository,
    private val wordleRepository: WordleStateRepository,
    private val freeDailyBonusManager: FreeDailyBonusManager
) : BaseViewModel(), SavedStateInitializable,
    BannerStyle<T, FE> {

    private var autoSaveGameDisposable: Disposable? = null

    var currentShortTutorialPair: HintPair? = null

    lateinit var currentTutorialStep: TutorialStep

    @Inject
    lateinit var fragmentObserver: FragmentStateTracker

    var gameFinished = false

    var gameStarted = false

    var isBannerReadyToSetup = false

    var isStartAfterBg = false

    var isStopOnExit = false

    private var matchedOnCurrentStep = 0

    override var savedStateHandle: SavedStateHandle? = null

    var searchAnyPairDisposable: Disposable? = null

    private var stepAutoSkipDisposable: Disposable? = null

    lateinit var tutorialSteps: List<TutorialStep>

    val showGameEndedDialog = SingleLiveEvent<GameEndResult>()

    private var tutorialLog = ""

    @SuppressLint("CheckResult")
    fun returnToMenu() {
        // Set before the ad and router calls so code that checks isStopOnExit sees the exit as
        // already under way.
        this.isStopOnExit = true
        gameLevelInteractor.clearLevelData()
        adsInteractor.showAd(CampaignEvent.PAUSE_CLOSED_HOME)
        router.clearHistory()
        if (shouldResetStateOnExit) {
            // The pending autosave is disposed before the reset so it cannot write the game back
            // after it has been reset.
            autoSaveGameDisposable?.dispose()
            updateGameEndState(GameEndReason.ResetGameOnExit)
        }
    }

    /**
     * A finished game is never saved; the returned Completable completes at once and the points
     * are not saved either.
     */
    open fun saveGameState(): Completable {
        if (appLogic.state.isFinished()) {
            return Completable.complete()
        }
        pointsManager.saveAsync()
        // Christmas task time is recorded only when the timer has a start time.
        gameAdditionalViewModels.timerState.startTime?.toLong()?.let {
            val type = gameTypeWithMode
            if (christmasTaskController.isEnabled) {
                christmasTaskController.saveSpentTime(type, it)
                christmasTaskController.updateTask()
            }
        }
        // The save runs on the io scheduler; callers get a Completable and decide where to observe
        // it.
        return gameRepository.saveGame(
            appLogic.state,
            gameAdditionalViewModels.timerState.startTime
        ).subscribeOn(Schedulers.io())
    }

    open fun setMiniTutorialIsShown(isShown: Boolean) {
        gameAdditionalViewModels.hintState.isMiniTutorialIsShown = isShown
    }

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

    fun showFirstLastPairSelection() {
        // Candidates are the cells still on the field: not clicked and not empty.
        val visible = appLogic.state.cells()
            .filter { !it.isClicked() && !it.isEmpty() }
        val firstCell = visible.firstOrNull()
        val lastCell = visible.lastOrNull()
        // Skipped when both end cells are already hints, so the same hint is not applied again.
        // With one cell left, first and last are the same cell.
        if (firstCell != null && lastCell != null && !(firstCell.isHint && lastCell.isHint)) {
            appLogic.applyHint(HintPair(firstCell, lastCell))
            gameToolsVM.cellEvent.postValue(firstCell)
        }
    }

    fun showGameEndedDialog(reason: GameEndReason) {
        // Points are read now, not when the dialog is posted 880 ms later.
        val points = pointsManager.getPoints().forMode(gameTypeWithMode)

        val disposable = Schedulers.io()
            .scheduleDirect(
                {
                    // postValue is used because this runs on an io thread.
                    showGameEndedDialog.postValue(GameEndResult(reason, points))
                },
                880L,
                TimeUnit.MILLISECONDS
            )

        // Added to onClearedDisposable so the delayed post is cancelled if the view model is
        // cleared first.
        onClearedDisposable.add(disposable)
    }

    fun showPairsForSwap() {
        val state = appLogic.state
        val availableItems = mutableListOf<CellState>()
        state.cells().forEach {
            if (!it.isEmpty() && !it.isClicked()) {
                availableItems.add(it)
            }
        }
        val verticalList = HintPairFinder.sortByGameType(
            availableItems,
            state.getGameType(),
            state.getColumnsNumber()
        )
        // Groups the free cells by column as index modulo the column count; with 9 columns, cell
        // 20 falls in column 2.
        val verticalGroup: MutableMap<Int, MutableList<CellState>> = mutableMapOf()
        availableItems.forEach {
            val group = it.index % state.getColumnsNumber()
            verticalGroup.getOrPut(group) { mutableListOf() }.add(it)
        }
        var pair: HintPair? = null
        // Look for a cell that has no linkable neighbour but matches another cell's neighbour.
        searchLoop@ for (i in availableItems.indices) {
            val item = availableItems[i]
            val nextItem = verticalGroup.entries
                .find { it.value.contains(item) }
                ?.value
                ?.getOrNull(i + 1)
            val linkedH = nextItem?.let {
                CellStateRules.areLinkable(state, item, nextItem)
            } ?: false
            val nextItemV = verticalList.getOrNull(verticalList.indexOf(item) + 1)
            val linkedV = nextItemV?.let {
                CellStateRules.areLinkable(state, item, nextItemV)
            } ?: false
            if (linkedV || linkedH) {
                continue
            }
            for (j in i + 1 until availableItems.size) {
                // The cell's own next items are excluded, since pairing with them is already ruled
                // out above.
                if (availableItems[j] != nextItemV && availableItems[j] != nextItem) {
                    if (nextItemV != null && CellStateRules.matchesPair(
                            availableItems[j],
                            nextItemV
                        )
                    ) {
                        pair = HintPair(availableItems[j], item)
                        break@searchLoop
                    } else if (nextItem != null && CellStateRules.matchesPair(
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
        // Fallback when the search finds nothing: the first two free cells. With fewer than two,
        // no hint or swap selection is shown.
        if (pair == null) {
            val allCells = appLogic.state.cells()
                .filter { !it.isClicked() && !it.isEmpty() }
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


    fun showRewardGiven(reward: ShopReward, point: Point?) {
        appEventsRepository.subject.onNext(
            AppEvent(
                reward = reward,
                bannerType = CampaignBannerType.REWARD,
                endPoint = point
            )
        )
    }

    open fun skipTutorialClicked() {
        appLogic.markSkipped()

        // Read before finishTutorial so the short/full flag reflects the tutorial that was
        // actually skipped.
        val isShortTutorialSkipped = isShortTutorial
        if (isShortTutorialSkipped) {
            trackFtueTutorialSkippedShort()
        } else {
            trackFtueTutorialSkippedFull()
        }

        // Tutorial-open analytics is sent only when precedesLastOfType holds for the current step
        // against EmptyStep(0) in tutorialSteps.
        if (precedesLastOfType(currentTutorialStep, TutorialStep.EmptyStep(0), tutorialSteps)) {
            analytics.trackTutorialOpen(
                mode = gameTypeWithMode,
                result = TutorialResult.SKIPPED,
                isShort = isShortTutorialSkipped
            )
        }


        finishTutorial()

        campaignsRepository.trackEvent(CampaignEvent.IN_GAME_TUTORIAL_SKIPPED)

    }

    fun startBanner() {
        advertizer.banner?.startAutoRefresh()
    }

    fun startGame(state: T) {
        gameStarted = true
        // Features are applied to the state before it reaches appLogic, so the controller never
        // holds a state without them.
        val gameState = state.withFeatures(featuresRepository.getFeatures())
        appLogic.setState(gameState)

        // Tools are restarted only once the in-game tutorial is finished.
        if (isInGameTutorialFinished) {
            gameToolsVM.onRestart(appLogic)
        }
        onGameStarted()
    }

    /** Restarts the search for any available pair while the field is in regular mode. */
    fun startMiniTutorialTimer() {
        // The previous subscription is always disposed, so at most one search runs; outside
        // REGULAR mode none is restarted.
        searchAnyPairDisposable?.dispose()
        if (gameFieldViewMode.value == FieldSelectionMode.REGULAR) {
            searchAnyPairDisposable = appLogic.events
                .subscribe({
                    gameAdditionalViewModels.restartOrResetInSaveState(
                        gameRepository = gameRepository,
                        hasHint = it.gameHint != null,
                        freeCellsAmount = appLogic.state.cells().count { cell ->
                            !cell.isClicked() && !cell.isEmpty()
                        }
                    )
                }, He.a_2.e)
        }
    }

    /** показать выбор пары для свапа в режиме тутор*/
    open fun startSwapTutorial(pair: HintPair) {
        gameAdditionalViewModels.hintState.pendingPair = pair
        gameAdditionalViewModels.hintState.swapEvent.postValue(pair.smaller)
    }

    fun stopBanner() {
        advertizer.banner?.stopAutoRefresh()
    }

    /**
     * Disposing alone leaves hint state set, so it is reset here as well.
     */
    fun stopMiniTutorialTimer() {
        searchAnyPairDisposable?.dispose()
        gameAdditionalViewModels.hintState.reset()
    }

    fun switchToSwapSelection() {
        gameToolsVM.gameSpeed.postValue(FieldSelectionMode.SWAP_SELECTION)
    }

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

    fun updateTutorialState(isHintClicked: Boolean) {
        tutorialLog += "\nUpdate tutorial state\n"
        // Once the tutorial is finished on the UI, further calls change nothing, not even the
        // match count.
        if (isTutorialFinishedOnUi) {
            return
        }
        stepAutoSkipDisposable?.dispose()
        // Hint clicks never count as matches and never advance the step.
        if (!isHintClicked) {
            matchedOnCurrentStep++
        }
        // All pairs of the current step are matched: finish the tutorial or move to the next step.
        if (currentTutorialStep.pairs.size <= matchedOnCurrentStep && !isHintClicked) {
            // The last step is taken from the repository's list for this mode with false as its
            // second argument.
            if (currentTutorialStep == inGameTutorialRepository.getTutorialSteps(gameTypeWithMode, false).last()) {
                if (isTutorialOnlyMode) {
                    // In tutorial-only mode the last step never finishes the tutorial; the counter
                    // keeps growing on later matches.
                    return
                }
                campaignsRepository.trackEvent(CampaignEvent.IN_GAME_TUTORIAL_FINISHED)
                trackFtueTutorialFinished()
                // finishTutorial is posted to the main thread because this may be called from
                // elsewhere.
                runOnMainThread {
                    finishTutorial()
                }
                return
            }
            // The counter is reset before moving on so the next step starts counting from zero.
            matchedOnCurrentStep = 0
            handleStepAfterAdd()
            trackFtueStepFinishedEvent()
            // Safe to take the next index here because the current step was just found not to be
            // the last one.
            currentTutorialStep = tutorialSteps[tutorialSteps.indexOf(currentTutorialStep) + 1]
            changeTutorialStepDescription()
        }
        // These handlers run on every call, whether or not the step changed.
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

    fun viewCreated(isPaused: Boolean, isDialogShown: Boolean) {
        updatePauseOnStart(isPaused, isDialogShown = isDialogShown)
    }

    abstract fun createInitGameLogic(): GameFieldController

    abstract val gameRepository: GameRepository<T, FE>

    abstract val gameTypeWithMode: GameTypeWithMode

    abstract fun restartGame()

    abstract fun startNewGameFlow(state: T)

    companion object {
    }
}

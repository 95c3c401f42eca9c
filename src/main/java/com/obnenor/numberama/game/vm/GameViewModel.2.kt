package com.obnenor.numberama.game.vm

import androidx.lifecycle.MutableLiveData
import app.board.CellLabelFormatter
import app.board.CellState
import app.board.GameFieldStateChange
import app.board.NewGamePair
import board.NumberCell
import christmas.ChristmasTaskController
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.obnenor.numberama.new_tutorial.TutorialStep
import com.obnenor.numberama.new_tutorial.TutorialStepDescription
import com.obnenor.numberama.new_tutorial.TutorialStepsRepository
import app.elvenix.GameChange
import handles.TaskHandle
import game.hints.HintPairFinder
import interactors.LevelCalculator
import app.league.PointsRepository
import model.FieldType
import model.GameMode
import model.GameState
import schedulers.TaskSchedulers
import shared.BannerStyle
import shared.CategoryGroup
import app.game2.PointsChangeEvent
import shared.RewardedVideoState
import app.shop.ShopReward
import state.SavedStateInitializable
import streams.EventStream
import tags.GameModeTag
import app.tetris.field.TetrisFieldElement
import timelimit.TimeLimitInteractor
import app.game3.BaseGameViewModel
import app.consent4.EventFactory
import app.consent4.EventTracker
import app.consent4.EventsToTrack
import points.PointsData
import points.ScoreSource
import java.util.concurrent.TimeUnit

abstract class GameViewModel<T : GameState, FE : CellState>(
    private val gameToolsVM: BaseGameViewModel<T, FE>,
    val gameAdditionalViewModels: CategoryGroup,
    internal val gameInteractors: BannerStyle<T, FE>,
    protected val analytics: EventTracker,
    protected val pointsManager: PointsRepository,
    protected val christmasTaskController: ChristmasTaskController,
    protected val inGameTutorialRepository: TutorialStepsRepository,
    protected val timeLimitInteractor: TimeLimitInteractor,
    analyticsGameTypeDelegate: Lazy<GameModeTag>
) : BaseViewModel(), SavedStateInitializable, BannerStyle<T, FE> by gameInteractors {

    private var changePointsDisposable: TaskHandle? = null

    /**
     * Tutorial step.
     */
    lateinit var currentTutorialStep: TutorialStep

    private var dialogIsShown = false

    private var gameFinished = false

    protected var isGameVisible: Boolean = false

    private var matchedOnCurrentStep = 0

    protected var numberOfActions = 0

    val newPairWithPointsEvent = SingleLiveEvent<Pair<NewGamePair, PointsData>>()

    val bombAnchorWithPointsEvent = SingleLiveEvent<Pair<Int, PointsData>>()

    internal val showEndPrizeDialog = SingleLiveEvent<ShopReward>()

    val pointsData = RewardedVideoState()

    protected val isTutorialFinishedData = MutableLiveData<Boolean>()

    val currentTutorialStepDescription = MutableLiveData<TutorialStepDescription>()

    internal val clearGameFieldDiffHistoryEvent = SingleLiveEvent<Unit>()

    private val analyticsGameType: GameModeTag by analyticsGameTypeDelegate

    val fieldOpenFlow: EventStream<Boolean> = EventStream.create()

    // Collects tutorial progress details for diagnostics.
    private var tutorialLog: String = ""

    private fun changePoints(stateChange: GameFieldStateChange): PointsData {
        // A change with no diff, or one whose animation yields no value, scores 0 points with
        // SIMPLE type, so the whole update block below is skipped.
        var points = stateChange.diff?.let { appLogic.getChangeAnimation(it) }
            ?.let { PointsData(it.value, it.type) } ?: PointsData(0, ScoreSource.SIMPLE)
        // An undone change takes back the same amount with the type forced to SIMPLE: a forward
        // +15 becomes -15.
        if (stateChange.isReversed) {
            points = PointsData(-points.value, ScoreSource.SIMPLE)
        }
        val saveState = !stateChange.isReversed
        val pointsChangeUiEvent = PointsChangeEvent(points.type)
        // Zero-point changes leave the sum, the repositories, the level and the achievements
        // untouched.
        if (points.value != 0) {
            val newSum = pointsData.sum + points.value
            if (saveState) {
                // The sum is stored at once so that a later change adds to it without waiting.
                // Only the observers see the new value 830 ms later. The handle keeps only the
                // latest scheduled task.
                pointsData.sum = newSum
                // The new sum reaches the UI with a delay
                changePointsDisposable = TaskSchedulers.background.schedule({
                    pointsData.points.postValue(newSum)
                    pointsData.changes.postValue(pointsChangeUiEvent)
                }, 830L, TimeUnit.MILLISECONDS)
            } else {
                // Undo updates the displayed points at once, with no delay and no change event.
                pointsData.setPoints(newSum, null)
            }
            // Both repositories also receive negative values on undo, so totals go down as well as
            // up.
            pointsManager.addPoints(points.value, gameTypeWithMode)
            christmasTaskController.addPoints(points.value)

            val totalNew = pointsManager.points.claimPoints(gameTypeWithMode).total
            val gameMode = gameLevelInteractor.gameMode
            if (gameMode != null) {
                val gameStats = gameLevelInteractor.gameStats

                val startRemaining = gameStats.getStatsForMode(gameMode).startPoints()
                // Points below the mode's starting points count as 0. For example, a total of 120
                // against a start of 150 gives -30, which is clamped to 0, and the level then
                // rests on the remaining pairs alone.
                val pointsInGame = totalNew - startRemaining
                val accuratePoints =
                    gameStats.getPairsRemaining(gameMode) + if (pointsInGame >= 0) pointsInGame else 0
                val level = LevelCalculator.levelFor(accuratePoints)
                gameLevelInteractor.client.apply {
                    analyticsTracker.levelState.setLevel(level)
                    analyticsTracker.levelState.setMaxLevel(level)
                }
            }
            // Achievements see only forward changes, never totals lowered by undo.
            if (saveState) {
                achievementsInteractor.onPointsChanged(totalNew, gameTypeWithMode)
            }
        }
        return points
    }

    private fun changeTutorialStepDescription() {
        currentTutorialStepDescription.postValue(
            inGameTutorialRepository.getStepDescription(currentTutorialStep)
        )
    }

    private fun checkCrossedElements(stateChange: GameFieldStateChange, points: PointsData) {
        // Pair events, tutorial logging and bomb anchors fire only for forward changes that carry
        // a diff.
        if (stateChange.diff != null && !stateChange.isReversed) {
            val newPair = stateChange.newPair
            if (newPair != null) {
                newPairWithPointsEvent.postValue(Pair(newPair, points))
                val shouldForceTutorialLogCollection =
                    if (!isShortTutorial && gameTypeWithMode != GameMode.DYNAMIC) false else true
                val isLongTutorial = !isTutorialFinishedOnUi
                if (isLongTutorial) {
                    val step = currentTutorialStep
                    val shouldUploadTutorialLog =
                        step !is TutorialStep.EmptyStep && step !is TutorialStep.IdStep && step !is TutorialStep.BaseStep
                    if (shouldUploadTutorialLog || shouldForceTutorialLogCollection) {
                        tutorialLog += "\nCurrent tutorial step: ${step::class.java}." +
                                " Pairs matched on current step:${matchedOnCurrentStep}." +
                                " Current pairs:${step.pairs}. Game mode:${
                                    appLogic.getNumberGenerator()
                                }" +
                                "  \n${
                                    if (appLogic.getNumberGenerator() == FieldType.TETRIS) {
                                        val lastPosition = appLogic.state.cells().maxBy { it.position }.position
                                        // Positions missing from the field are filled with empty cells
                                        val cells = (0..lastPosition).map { position ->
                                            appLogic.state.cells().firstOrNull { it.position == position }
                                                ?: TetrisFieldElement(NumberCell(-1), position, -1)
                                        }
                                        HintPairFinder.sortByGameType(
                                            cells,
                                            appLogic.getNumberGenerator(),
                                            appLogic.state.getColumnsNumber()
                                        ).toList()
                                    } else {
                                        appLogic.state.cells().toMutableList()
                                    }.withIndex()
                                        .groupBy({ indexedValue ->
                                            indexedValue.index / (appLogic.state.getColumnsNumber())
                                        }, { indexedValue -> indexedValue.value }).values.map { row ->
                                            row.joinToString(
                                                prefix = " | ",
                                                separator = " | ",
                                                postfix = " | "
                                            ) {
                                                CellLabelFormatter.getLabel(it)
                                            }
                                        }.joinToString(separator = "\n", prefix = "\n")
                                }"

                        // The tutorial only advances here when a log entry was just written.
                        updateTutorialState()
                    }
                }
                if (isTutorialFinishedOnUi) {
                    val event = EventFactory.create("ftue_first_pair_matched")
                    analytics.trackFtueEvent(EventsToTrack(event, event))
                }
            }
            val change = stateChange.diff
            // The anchor is the middle of the sorted positions. [9, 2, 4] gives index 1, which is
            // 4. With an even count the upper middle is taken: [1, 3, 5, 7] gives 5.
            if (change is GameChange.BombChange) {
                val positions = change.selection.positions
                if (positions.isNotEmpty() && change.hasSpecialChange()) {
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

    private fun checkIfGameFinishedByTimer() {
        if (!timeLimitInteractor.isLimited(gameTypeWithMode)) {
            return
        }
        // The prize dialog is offered only while the game is unfinished, visible and not behind
        // another dialog.
        if (!gameFinished && !(dialogIsShown) && isGameVisible) {
            val activeLimits = timeLimitInteractor.timeLimitRepository
                .getLimitsFor(gameTypeWithMode)
            if (activeLimits != null) {
                val actives = activeLimits.items
                // A limit type that is absent yields a null count in the reward.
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
        if (!isShortTutorial && gameTypeWithMode != GameMode.DYNAMIC) {
            val step = currentTutorialStep
            val shouldAssesCompleteTask = step is TutorialStep.EmptyStep
                    || step is TutorialStep.IdStep
                    || step is TutorialStep.BaseStep
            if (shouldAssesCompleteTask) {
                // The pre-increment counts this action before the comparison, so the second
                // qualifying action triggers the advance.
                if (++numberOfActions >= 2) {
                    numberOfActions = 0
                    updateTutorialState()
                }
            }
        }
    }

    private fun finishTutorial() {
        // The diagnostic log is dropped once the tutorial ends, so nothing carries over into the
        // normal game.
        tutorialLog = ""
        isTutorialFinishedData.setValue(true)
        clearGameFieldDiffHistoryEvent.call()
        inGameTutorialRepository.markFinished(gameTypeWithMode)
        gameRepository.createGenerator().tutorialDone.set(true)
        initAfterTutorial()
        startAutoSaving()
        val seed = gameRepository.createBoard().seed()
        // The tracker is assigned before tick so that the first tick can already report to it.
        gameAdditionalViewModels.achievementTimer.apply {
            achievementTracker = achievementsInteractor
            tick(seed)
        }
        val pointsSum = pointsSumConsiderRemote
        // Points are synced before the interactors are subscribed and onInit runs, so both start
        // from the synced sum.
        pointsData.syncPoints(pointsSum)
        gameToolsVM.subscribeInteractors()
        onInit()
    }

    companion object
}

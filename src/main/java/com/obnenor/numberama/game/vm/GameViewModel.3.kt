package com.obnenor.numberama.game.vm

import app.board.CellState
import app.board.GameFieldStateChange
import board.areLinkable
import board.matchesPair
import app.factories.BoosterManager
import boosters.getBombs
import boosters.getHints
import app.campaign.CampaignEvent
import app.campaign.CountBuckets
import app.campaign.HintBuckets
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.obnenor.numberama.new_tutorial.TutorialStep
import com.obnenor.numberama.new_tutorial.TutorialStepsRepository
import com.obnenor.numberama.tutorial.TutorialEvent
import com.obnenor.numberama.tutorial.TutorialState
import com.obnenor.numberama.utils.IllegalTutorialStateException
import com.obnenor.numberama.utils.parseJsonStringArray
import com.google.firebase.crashlytics.FirebaseCrashlytics
import disposables.Disposable
import features.FeaturesRepository
import app.functions2.GaladrielRepository
import app.elvenix.GameChange
import gameplay.BannerStyle
import gameplay.GameAdditionalViewModels
import gameplay.PauseOnStartState
import gamestate.GameMode
import gamestate.GameState
import game.hints.HintPair
import java.util.concurrent.TimeUnit
import app.league.PointsRepository
import logging.Logger
import minitutorial.MiniTutorialEvent
import minitutorial.MiniTutorialType
import minitutorial.PairCounter
import reactive.Observable
import rxextensions.addTo
import rxextensions.subscribeBy
import savedstate.SavedStateInitializable
import schedulers.Schedulers
import app.tetris.field.TetrisGameFieldState
import tools.GameToolsViewModel
import tracking.Analytics
import app.consent4.EventFactory
import tracking.mapToString

/**
 * Base view model of a game screen: it works out the hint for the current tutorial step, reacts to
 * the step after a field change or an added number, and starts and stops the hand, arrow and banner
 * animations. It also builds the analytics for a game start.
 */
abstract class GameViewModel<T : GameState, FE : CellState>(
    private val gameToolsVM: GameToolsViewModel<T, FE>,
    private val boosterManager: BoosterManager,
    private val gameAdditionalViewModels: GameAdditionalViewModels,
    private val analytics: Analytics,
    private val galadrielRepository: GaladrielRepository,
    private val pointsManager: PointsRepository,
    private val featuresRepository: FeaturesRepository,
    private val inGameTutorialRepository: TutorialStepsRepository,
) : BaseViewModel(),
    SavedStateInitializable, BannerStyle<T, FE> {

    /**
     * Reading this before a step is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var currentTutorialStep: TutorialStep
    private var stepAutoSkipDisposable: Disposable? = null
    var currentShortTutorialPair: HintPair? = null
    private var matchedOnCurrentStep = 0
    private var searchAnyPairDisposable: Disposable? = null
    private var bannerStateChangeDisposable: Disposable? = null
    val startHandAnimationEvent = SingleLiveEvent<HintPair>()
    val stopHandAnimationEvent = SingleLiveEvent<Unit>()
    val startArrowAnimationEvent = SingleLiveEvent<HintPair>()
    val addButtonTutorialEvent = SingleLiveEvent<Boolean>()
    val shuffleButtonTutorialEvent = SingleLiveEvent<Unit>()
    val disableBoostersTutorialEvent = SingleLiveEvent<Unit>()
    val clearGameFieldDiffHistoryEvent = SingleLiveEvent<Unit>()
    val showTutorialCompletedEvent = SingleLiveEvent<Unit>()
    private var tutorialLog = ""
    private val pauseOnStart = PauseOnStartState()

    private fun handleFingerAnimation() {
        if (currentTutorialStep is TutorialStep.PairStep) {
            val tutorialPair = getHintForCurrentTutorialStep()
            startHandAnimationEvent.postValue(tutorialPair)
            appLogic.applyHint(tutorialPair)
        }
    }

    private fun getHintForCurrentTutorialStep(): HintPair {
        // Copy the counter once so both cell lookups below read the same pair of the step.
        val matchedOnCurrentStep = matchedOnCurrentStep
        // Each pair is a triple whose second and third items are cell indexes; the `!!` throws if
        // no cell on the field has that index.
        val cell1 = appLogic.gameState.cells.firstOrNull {
            it.index == currentTutorialStep.pairs[matchedOnCurrentStep].second
        }!!
        val cell2 = appLogic.gameState.cells.firstOrNull {
            it.index == currentTutorialStep.pairs[matchedOnCurrentStep].third
        }!!
        // A step pair that cannot be linked is only logged with the tutorial log and recorded to
        // Crashlytics; the hint is still returned and shown.
        if (!appLogic.gameState.areLinkable(cell1, cell2)) {
            Logger.info(tutorialLog)
            FirebaseCrashlytics.getInstance().recordException(IllegalTutorialStateException())
        }
        return HintPair(cell1, cell2)
    }

    private fun handleArrowAnimation() {
        if (currentTutorialStep is TutorialStep.ListStep) {
            val hint = getHintForCurrentTutorialStep()
            startArrowAnimationEvent.postValue(hint)
            appLogic.applyHint(hint)
        }
    }

    private fun handlePlusButton() {
        if (currentTutorialStep is TutorialStep.NoneStep) {
            gameToolsVM.subscribeInteractors()
            // The add button event carries true only outside the short tutorial.
            addButtonTutorialEvent.postValue(!isShortTutorial())
        }
    }

    private fun handleShuffleButton() {
        if (currentTutorialStep is TutorialStep.NoStep) {
            gameToolsVM.subscribeInteractors()
            shuffleButtonTutorialEvent.postValue(Unit)
        }
    }

    private fun handleAutoSkipTimer() {
        val currentStep = currentTutorialStep
        if (currentStep is TutorialStep.DisabledStep ||
            currentStep is TutorialStep.LevelStep
        ) {
            // Disabled and level steps skip themselves after five seconds; the skip passes
            // currentTutorialStep as it is when the timer completes.
            stepAutoSkipDisposable = Observable.timer(5L, TimeUnit.SECONDS)
                .subscribeBy(
                    onComplete = { inGameTutorialRepository.autoSkipStep(currentTutorialStep) }
                )
        }
    }

    private fun handleStepAfterAdd() {
        if (currentTutorialStep is TutorialStep.NoneStep) {
            if (isTutorialOnlyMode()) {
                // In tutorial-only mode the completed screen is posted 700 ms later; otherwise the
                // tutorial is marked finished for this mode and the diff history is cleared.
                Schedulers.computation().scheduleDirect(
                    { showTutorialCompletedEvent.postValue(Unit) }, 700L, TimeUnit.MILLISECONDS
                )
            } else {
                inGameTutorialRepository.markFinished(gameTypeWithMode)
                clearGameFieldDiffHistoryEvent.postValue(Unit)
            }
        }
    }

    private fun handleBoosters() {
        if (currentTutorialStep is TutorialStep.ExitStep) {
            disableBoostersTutorialEvent.postValue(Unit)
        }
    }

    private fun handleMiniTutorialAfterFieldChange(
        change: GameFieldStateChange
    ) {
        // Drop the listener from the previous field change so only one reacts to the next pair
        // search result.
        searchAnyPairDisposable?.dispose()
        searchAnyPairDisposable = appLogic.events.subscribe {
            // A null event means the search found no pair.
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

            // The first/last hint needs two distinct matching cells, a non-Tetris field, an
            // unblocked and inactive mini tutorial, and an unset hint flag.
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
                // Setting the flag keeps this hint from being shown again while the flag stays
                // set.
                repo.userState.hintFlag.set(true)
                miniTutorial.tutorialEvents.track(TutorialEvent.LAST_FIRST_MATCH)
            }

            val diff = change.diff
            // After a special, added or swap change the pair search restarts; when a pair was
            // found it restarts only if the target pair is not found yet.
            when {
                diff?.hasSpecialChange == true ||
                        diff is GameChange.AddedChange ||
                        diff is GameChange.SwapChange -> {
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

            // With at most one pair left the running search is stopped.
            if (PairCounter.countPairs(state) <= 1) {
                miniTutorial.searchDisposable?.dispose()
            }

            // A swap clears any running mini tutorial animation.
            if (diff is GameChange.SwapChange) {
                miniTutorial.clearAnimationEvent.postValue(Unit)
            }
        }
    }

    private fun handleShortTutorialPairs() {
        // Short tutorial pairs also run in dynamic mode, whether or not the tutorial is short.
        val shortTutorialPairsEnabled = isShortTutorial() || gameTypeWithMode == GameMode.DYNAMIC
        if (shortTutorialPairsEnabled) {
            val currentStep = currentTutorialStep
            if (currentStep is TutorialStep.BaseStep ||
                currentStep is TutorialStep.EmptyStep
            ) {
                // Cleared first so a pair from an earlier step is not kept when the next event has
                // no hint.
                currentShortTutorialPair = null
                // This subscription lives until the view model is cleared; events without a game
                // hint change nothing.
                appLogic.events.subscribeBy(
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
                ).addTo(onClearedDisposable)
            }
        }

        // No and level steps end the hand animation and the hover highlight.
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

    private fun getShouldResetStateOnExit(): Boolean {
        val type = gameTypeWithMode
        // Remote config holds a JSON array of the game type keys whose board is reset after exit
        val gameTypes = featuresRepository.remoteConfig.getConfig()
            .getString("boardResetAfterGameExitGameTypes")
        // An empty config value or a value that does not parse as a string array means no reset.
        if (gameTypes.isEmpty()) return false
        val list = featuresRepository.gson.parseJsonStringArray(gameTypes) ?: return false
        // Each game mode maps to its lower-case key in the config array.
        return when (type) {
            GameMode.CLASSIC -> list.contains("classic")
            GameMode.DYNAMIC -> list.contains("dynamic")
            GameMode.SURVIVAL -> list.contains("survival")
        }
    }

    private fun handleBanner() {
        if (currentTutorialStep is TutorialStep.BaseStep) {
            // The banner state is observed at most once, however often a base step is handled.
            if (bannerStateChangeDisposable != null) return
            observeBannerStateChange()
        }
    }

    private fun handleAnalytics() {
        if (currentTutorialStep is TutorialStep.EmptyStep) {
            val shortTutorial = isShortTutorial()
            analytics.trackTutorialOpen(
                gameTypeWithMode, TutorialState.FINISHED, shortTutorial
            )
        }
    }

    private fun handleGameStartedAnalyticsAndEvents() {
        // No game start is reported while the tutorial is still shown.
        if (!isTutorialFinishedOnUi()) return
        val gameTypeString = analyticsGameType.toAnalyticsString(startFieldTypeFromAppLogic)
        val eventPayload = EventFactory.create("Game Started", "Type" to gameTypeString)
        val eventName = eventPayload.name

        val al = analytics.analyticsLogger
        al.trackCustomEvent(eventName, eventPayload.bundle.mapToString(Analytics.BundleMapper))
        analytics.logFacebookEvent(eventPayload)
        analytics.eventTracker.track(eventPayload)
        Logger.info("TrackEvent: $eventName with ${eventPayload.bundle}")

        val hintsLeft = boosterManager.getHints()
        val bombsLeft = boosterManager.getBombs()
        // The campaign event is skipped when the game starts paused or blocked; hint and bomb
        // counts are sent as buckets, not raw numbers.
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

    /**
     * The remote bonus is added on top of the stored points, for example 50 + 120 = 170.
     */
    private fun getPointsSumConsiderRemote(): Int =
        galadrielRepository.getBonus() + pointsManager.getPoints().value

    companion object
}

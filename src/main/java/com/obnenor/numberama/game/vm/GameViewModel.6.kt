package com.obnenor.numberama.game.vm

import app.achievements.Achievement
import ads.AdPlacement
import ads.bombsLeftOf
import ads.hintsLeftOf
import analytics.Analytics
import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import appinfo.AppInfoRepository
import app.factories.BoosterManager
import boosters.bombsLeft
import boosters.hintsLeft
import christmas.ChristmasTaskController
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.obnenor.numberama.new_tutorial.TutorialStep
import com.obnenor.numberama.new_tutorial.isBefore
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusManager
import com.obnenor.numberama.tutorial.TutorialStatus
import contract.GameContract
import gameparts.GameAdditionalViewModels
import gameparts.GameInteractors
import gameparts.PauseOnStart
import gametype.GameMode
import gametype.GameModel
import gametype.GameType
import input.GestureMethod
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.TimeUnit
import logic.FieldElement
import app.board.GameEndReason
import app.board.GameEndResult
import logic.PairRules
import moves.MoveResult
import moves.MoveType
import points.PointsManager
import progress.GameProgressRepository
import referral.ReferralBonus
import timelimit.TimeLimit
import timelimit.TimeLimitInteractor
import tips.TipsManager
import tle.TleManager
import util.OptionalValue
import wordle.WordleRepository

abstract class GameViewModel<T : GameModel, FE : FieldElement>(
    private val boosterManager: BoosterManager,
    private val gameAdditionalViewModels: GameAdditionalViewModels,
    protected val analytics: Analytics,
    protected val pointsManager: PointsManager,
    private val appInfoRepository: AppInfoRepository,
    protected val tipsManager: TipsManager,
    private val tleManager: TleManager,
    private val christmasTaskController: ChristmasTaskController,
    private val wordleRepository: WordleRepository,
    protected val freeDailyBonusManager: FreeDailyBonusManager,
    protected val gameProgressRepository: GameProgressRepository,
    protected val timeLimitInteractor: TimeLimitInteractor,
) : BaseViewModel(), GameContract, GameInteractors<T, FE> {

    open val showGameEndedDialog = SingleLiveEvent<GameEndResult>()

    val showPauseDialog = SingleLiveEvent<Unit>()
    protected open val showReferralDialog = SingleLiveEvent<ReferralBonus>()
    open val isDialogShown = MutableLiveData<Boolean>()
    val gameResumeEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    open val showTimerView = SingleLiveEvent<TimeLimit>()
    private val referralBonusesQueue: Queue<ReferralBonus> = LinkedList()
    lateinit var currentTutorialStep: TutorialStep
    var gameFinished: Boolean = false
        private set
    protected val pauseOnStart = PauseOnStart()
    private var autoSaveGameDisposable: Disposable? = null
    private var checkTimeEndDisposable: Disposable? = null
    private var endByTimerDisposable: Disposable? = null
    protected var gameStarted: Boolean = false
    private var isGameVisible = false
        set(visible) {
            // Each assignment rechecks the field-open condition, even when the value is unchanged.
            field = visible
            checkFieldOpenCondition()
        }
    private var dialogIsShown = false
        set(dialogIsShown) {
            field = dialogIsShown
            checkFieldOpenCondition()
            // postValue allows setting from any thread; observers get the value later on the main
            // thread.
            isDialogShown.postValue(dialogIsShown)
        }
    protected var awayTimeMs = 0L
    protected val enoughPairsMatchedForHighlight = bf.a_2<Boolean>()
    lateinit var tutorialSteps: List<TutorialStep>

    @SuppressLint("CheckResult")
    private fun saveProgress(onExit: Boolean) {
        when {
            // Order matters: a finished or unstarted game is never saved, even when not exiting.
            gameFinished || !gameStarted -> {
                lg.a_2.a.a("abort saving progress, game not started or finished")
            }
            onExit && getShouldResetStateOnExit() -> {
                lg.a_2.a.a("abort saving progress, should reset state on game exit")
            }
            isTutorialOnlyMode() -> {
                lg.a_2.a.a("abort saving progress, tutorial mode")
            }
            else -> {
                // Save errors are ignored and the subscription is not kept.
                saveGameState().subscribeBy(onError = { }, onComplete = { })
            }
        }
    }

    private fun resumeGameIfNoDialogShown() {
        // Play resumes only when no dialog is open and the game is visible.
        if (!dialogIsShown && isGameVisible) {
            val timer = gameAdditionalViewModels.timer
            // Restarts from the time already spent, so pausing does not reset the clock.
            timer.start(timer.timeSpent)
            startMiniTutorialTimer()
            tipsManager.gameActive.onNext(true)
            gameResumeEvent.call()
            scheduleCheckGameFinishedByTimer()
        }
    }

    private fun unpause(trackEvent: Boolean) {
        if (trackEvent) {
            val hintsCount = boosterManager.hintsLeft()
            val bombsCount = boosterManager.bombsLeft()
            val params = mapOf(
                "tleCompleted" to !tleManager.isActive(),
                "hintsLeft" to hintsLeftOf(hintsCount).value,
                "bombsLeft" to bombsLeftOf(bombsCount).value,
                "guessCodeUnsolved" to wordleRepository.isCodeUnsolved(),
                "freeGiftsAvailable" to freeDailyBonusManager.isGiftAvailable(),
                "awayTime" to TimeUnit.MILLISECONDS.toSeconds(awayTimeMs.coerceAtLeast(0L)),
                // an away time of -1 marks a cold start
                "coldStart" to (awayTimeMs == -1L)
            )
            getAdsInteractor().showInterstitial(AdPlacement.PAUSE_CLOSED, params)
        }
        resumeGameIfNoDialogShown()
    }

    private fun updatePauseOnStart(
        requested: Boolean? = null,
        viewReady: Boolean? = null,
        dialogClosed: Boolean? = null,
        gameLoaded: Boolean? = null,
    ) {
        // Null arguments leave that flag unchanged, so callers pass only what changed.
        requested?.let { pauseOnStart.requested = it }
        viewReady?.let { pauseOnStart.viewReady = it }
        dialogClosed?.let { pauseOnStart.dialogClosed = it }
        gameLoaded?.let { pauseOnStart.gameLoaded = it }

        // Time-limited modes never show the pause dialog on start; the request is cleared so it
        // cannot fire later.
        if (timeLimitInteractor.hasTimeLimit(getGameTypeWithMode())) {
            pauseOnStart.requested = false
            return
        }

        // The request is cleared before the dialog is shown, so it is shown at most once per
        // request.
        if (pauseOnStart.requested && pauseOnStart.gameLoaded && pauseOnStart.viewReady && isTutorialFinishedOnUi()) {
            pauseOnStart.requested = false
            showPauseDialog.call()
        }
    }

    private fun removeOutdatedHints() {
        val stuckTiles = getAppLogic().getField().getElements().filter { it.isHinted() }
        // Only a pair of exactly two hinted tiles that can no longer be paired is cleared; any
        // other count is left alone.
        if (stuckTiles.size == 2 && !PairRules.canPair(getAppLogic().getField(), stuckTiles[0], stuckTiles[1])) {
            getAppLogic().clearHints()
        }
    }

    private fun updateAchievementsBadgeDependsOnPairs() {
        val pairsMadeBadgeWasAlreadyShown = appInfoRepository.prefs.preference(
            "achievements_badge_was_shown_first_time",
            false
        ).get()
        val resultOfTotalAchievementsCheck = gameProgressRepository.getPairsMatchedCount()
        // Once the badge has been shown it stays highlighted; otherwise 5 matched pairs are
        // needed.
        enoughPairsMatchedForHighlight.onNext(pairsMadeBadgeWasAlreadyShown || resultOfTotalAchievementsCheck >= 5)
    }

    private fun trackFtueStepFinishedEvent() {
        if (isShortTutorial()) {
            // For the short tutorial only the first step's completion is reported.
            if (currentTutorialStep == tutorialSteps[0]) {
                analytics.trackGameTutorial(true, TutorialStatus.FINISHED)
            }
        } else {
            analytics.trackGameTutorialStep(currentTutorialStep, TutorialStatus.FINISHED)
        }
    }

    private fun trackFtueTutorialFinished() {
        if (isShortTutorial()) {
            analytics.trackGameTutorial(false, TutorialStatus.FINISHED)
        }
    }

    private fun trackFtueTutorialSkippedFull() {
        // A skip of the full tutorial is tracked only when it happens before the final step.
        if (currentTutorialStep.isBefore(TutorialStep.Final(0), tutorialSteps)) {
            analytics.trackGameTutorialStep(currentTutorialStep, TutorialStatus.SKIPPED)
        }
    }

    private fun trackFtueTutorialSkippedShort() {
        // True when the short tutorial is skipped at its first step.
        analytics.trackGameTutorial(tutorialSteps[0] == currentTutorialStep, TutorialStatus.SKIPPED)
    }

    private fun trackGestureMethodIfPaired(paired: MoveResult?, gestureMethod: GestureMethod) {
        // A null result gives a null type, so nothing is tracked.
        if (paired?.type == MoveType.CHANGE && paired.isPaired()) {
            analytics.trackChangeGestureMethod(gestureMethod)
        }
    }

    private fun showNewReferralDialog() {
        // One bonus per call; an empty queue does nothing.
        val bonus = referralBonusesQueue.poll() ?: return
        showReferralDialog.postValue(bonus)
    }

    private fun startAutoSaving() {
        // Disposing the previous subscription keeps repeated calls from stacking intervals.
        autoSaveGameDisposable?.dispose()
        autoSaveGameDisposable = Observable.interval(
            10L,
            TimeUnit.SECONDS
        ).flatMap {
            // After the game ends the interval keeps ticking but saves nothing; flatMap lets a
            // save that takes over 10 s overlap the next one.
            if (!gameFinished) {
                saveGameState().toObservable<Any>()
            } else {
                Observable.empty<Any>()
            }
        }.doOnNext {
        }.subscribeBy(
            onError = { },
            onNext = { }
        )
    }

    private fun setupTimerView() {
        setupTimerViewUpdateState()
        getGameRepository().getStatsStorage().getTimeLimitPreference()
            .asObservable()
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                setupTimerViewUpdateState()
            }
            .addTo(onClearedDisposable)
    }

    private fun setupTimerViewUpdateState() {
        val startTimeEndTime =
            timeLimitInteractor.getTimeLimit(getGameTypeWithMode())

        // With no time limit the timer view keeps its last value.
        startTimeEndTime?.let(showTimerView::setValue)
    }

    private fun scheduleCheckGameFinishedByTimer() {
        // Only one pending check at a time; a new schedule replaces the old one.
        checkTimeEndDisposable?.dispose()
        val unit = TimeUnit.MILLISECONDS
        val scheduler: Scheduler = af.a_2.b
        He.b_2.b(unit, "unit is null")
        He.b_2.b(scheduler, "scheduler is null")
        // delayed one-shot check of the time limit, delivered on the main thread
        checkTimeEndDisposable = Pe.k_2(Pe.o_2(unit, scheduler), AndroidSchedulers.mainThread())
            .subscribeBy(onSuccess = { checkIfGameFinishedByTimer() })
    }

    private fun startTimeLimitTracker() {
        timeLimitInteractor.getTimeLimit(getGameTypeWithMode())?.let { timeSession ->
            val currentTime = System.currentTimeMillis()
            val timePlay = currentTime - timeSession.startTimeMs
            // Example: start 1000, duration 60000, now 31000 gives 30000 ms played and 30000 ms
            // left.
            val timeLeftPlay = timeSession.durationMs - timePlay

            // A time limit already used up is checked at once instead of scheduling a timer.
            if (timeLeftPlay > 0) {
                // Replaces any running end timer so only one fires.
                endByTimerDisposable?.dispose()
                endByTimerDisposable = Observable.timer(timeLeftPlay, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { checkIfGameFinishedByTimer() }
            } else {
                checkIfGameFinishedByTimer()
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun updateGameEndState(reason: GameEndReason) {
        // The current game reference is cleared before stats are written.
        appInfoRepository.currentGamePreference().set(OptionalValue(null))
        updateServerPoints()
        // Points must be read here, before resetPoints at the end of this method clears them.
        val points = pointsManager.getPoints().forMode(getGameTypeWithMode())
        gameAdditionalViewModels.timer.timeSpent?.toLong()?.let { timeInGame ->
            val statsInteractor = getStatsInteractor()
            val achievementsInteractor = getAchievementsInteractor()
            statsInteractor.gameRepository.run {
                // A reset on exit still records score and time, but does not count as a game
                // played or won.
                if (GameEndReason.ResetGameOnExit == reason) {
                    addGameResult(points.score, timeInGame)
                } else {
                    val isFieldCleared = GameEndReason.GameSolved == reason
                    getStatsStorage().incrementGamesPlayed()
                    addGameResult(points.score, timeInGame)
                    if (isFieldCleared) {
                        getStatsStorage().incrementGamesWon()
                        val currentRecord = getStatsStorage().getBestTime()
                        // A stored best time of zero or less means no record yet, so any positive
                        // time replaces it; a record of 0 with a 600 s game sets 600.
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
                        // Sums wins over every GameType value, not only the current mode.
                        val sumWinsAcrossAllModes = enumValues<GameType>()
                            .map { progressRepository.getWinsCount(it) }
                            .sum()
                        if (sumWinsAcrossAllModes >= 10) {
                            achievementsInteractor.unlock(Achievement.WINS_10)
                        }
                        // Uses the lower of this game's time and the stored best time; with no
                        // stored best, Long.MAX_VALUE leaves only this game's time. 1800 s is 30
                        // minutes, taking timeInGame as seconds like the 24-minute check below.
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
            christmasTaskController.onGameFinished(getGameTypeWithMode(), timeInGame)
        } ?: lg.a_2.a.b("Time spent in game is null")
        getGameRepository().removeSavedGame().subscribeBy(onError = { }, onComplete = { })
        pointsManager.resetPoints(getGameTypeWithMode())
    }

    companion object
}

package com.obnenor.numberama.game.vm

import app.achievements.Achievement
import actions.ActionType
import actions.FieldAction
import app.support.ActivityTracker
import analytics.Analytics
import analytics.AnalyticsEvent
import analytics.eventName
import base.BaseGameActivity
import app.factories.BoosterManager
import app.theme.NumberColors
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.obnenor.numberama.game.dialogs.achievment.AchievementBonus
import com.obnenor.numberama.game.dialogs.achievment.AchievementDialogStyle
import com.obnenor.numberama.game.dialogs.achievment.GrantAchievementData
import features.FeaturesRepository
import app.board.CellState
import gamefield.FieldStateChange
import gamefield.GameFinishedReason
import gamehost.GameHost
import gamestate.GameState
import gamevm.GameAdditionalViewModels
import gamevm.GameContract
import hints.ToolHintEvent
import hints.ToolHintType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import pairs.increment
import tools.GameToolsViewModel

abstract class GameViewModel<T : GameState, FE : CellState>(
    val gameToolsVM: GameToolsViewModel<T, FE>,
    private val boosterManager: BoosterManager,
    private val gameAdditionalViewModels: GameAdditionalViewModels,
    private val analytics: Analytics,
    private val activityTracker: ActivityTracker,
    private val numberColors: NumberColors,
    private val featuresRepository: FeaturesRepository,
) : BaseViewModel(), GameHost,
    GameContract<T, FE> {

    private val fieldStateChangeSubject: bf.b_2<FieldStateChange> = bf.b_2.b()
    private var fieldStateChangeSubjectDisposable: Disposable? = null

    val showUndoRemovedDialogEvent = SingleLiveEvent<Int>()
    val showAchievementReceivedGrantDialog = SingleLiveEvent<GrantAchievementData>()

    private fun initAfterTutorial() {
        gameToolsVM.run {
            blockers().remove("tutorial")
            isActive = true
            attach(appLogic)
        }

        // Drops any earlier subscription first, so running this again does not handle each field
        // change twice.
        fieldStateChangeSubjectDisposable?.dispose()
        fieldStateChangeSubjectDisposable = fieldStateChangeSubject
            .subscribeOn(af.a_2.b)
            .observeOn(af.a_2.b)
            .toFlowable(BackpressureStrategy.BUFFER)
            .subscribe {
                val action = it.action
                val isUndo = it.isUndo
                val state = it.state
                checkCrossedElements(it, changePoints(it))
                checkPresent(it)
                val stats = statsInteractor
                val achievements = achievementsInteractor
                if (action is FieldAction.Remove) {
                    val result = action.resolve(state.columnsNumber)
                    val removedCells = result.removedCells
                    if (removedCells.isNotEmpty()) {
                        // Integer division by two: 4 removed cells count as 2 pairs, and 5 cells
                        // also count as 2.
                        val pairs = removedCells.size / 2
                        val signedPairs = if (isUndo) -pairs else pairs
                        // With a multiplier of 3, removing 4 cells on undo gives 3 × -2 = -6
                        // points. The multiplier defaults to 1.
                        val delta = stats.remoteConfig.preferences
                            .intPreference(1, "match_pairs_multiplier").get() * signedPairs
                        val repository = stats.gameRepository
                        repository.currentRecord().addPoints(delta)
                        // Moves by exactly one per removal action, whatever the pair count. It is
                        // floored at 0 so that undoing past zero cannot go negative.
                        repository.currentRecord().removedPairs =
                            (repository.currentRecord().removedPairs + if (!isUndo) 1 else -1).coerceAtLeast(0)
                        // Matched pairs only ever grow, so an undo does not take one back.
                        if (!isUndo) {
                            repository.currentRecord().matchedPairs =
                                (repository.currentRecord().matchedPairs + 1).coerceAtLeast(0)
                        }
                        val gameStats = achievements.gameStats
                        if (gameStats.pairsInGame >= 10) {
                            achievements.grant(Achievement.PAIRS_10_ONE_GAME)
                        }
                        if (gameStats.pairsInAllGames >= 1000) {
                            achievements.grant(Achievement.PAIRS_1000_ALL_GAMES)
                        }
                        // The no-undo achievement is only checked while undo is enabled.
                        if (achievements.settings.isUndoEnabled) {
                            if (gameStats.pairsWithoutUndoInGame >= 100) {
                                achievements.grant(Achievement.PAIRS_100_NO_UNDO_ONE_GAME)
                            }
                        }
                        if (gameStats.pairsWithoutHintInGame >= 100) {
                            achievements.grant(Achievement.PAIRS_100_NO_HINT_ONE_GAME)
                        }
                        // Takes the numbers of the first two removed cells. This is null when
                        // fewer than two cells were removed, and then no pair is tracked.
                        val pair = removedCells.map { cell -> cell.number.value }.zipWithNext().firstOrNull()
                        if (pair != null) {
                            val tracker = stats.pairsTracker
                            if (tracker.availability.isEnabled()) {
                                // Counts the removed pair by the numbers it was made of
                                val (first, second) = pair
                                val preferences = tracker.storage.preferences
                                // This check sits outside the else-if chain below. A 7 and 3 pair
                                // bumps both this counter and pairs_of_7_3, and a 5 and 5 pair
                                // bumps this one, pairs_of_5 and pairs_of_same. Every counter
                                // moves by delta, so an undo lowers it.
                                if (first + second == 10) {
                                    increment(preferences.intPreference(0, "pairs_of_10_in_sum"), delta)
                                }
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
                                // Commits once, after all counters for this pair are updated.
                                tracker.commit()
                            }
                        }
                        // Marked only when cells were actually removed.
                        stats.session.hasChanges = true
                    }
                    // Runs for every Remove action, including one that removed no cells.
                    stats.onCellsChanged(result.changes, isUndo)
                } else if (action is FieldAction.Update) {
                    stats.onCellsChanged(action.resolve(state.columnsNumber).changes, isUndo)
                }
                gameToolsVM.handleFieldStateChange(it)
                it.removedPair?.let(::onNewPairRemoved)
                // The gameFinished check keeps a solved board from finishing the game a second
                // time on a later change.
                if (state.isSolved() && !gameFinished) {
                    onGameFinished(GameFinishedReason.GameSolved, state.finishResult())
                }
                // Swap mode completes only on a forward swap, never on its undo.
                if (action is FieldAction.Swap && !isUndo) {
                    onSwapModeCompleted(action)
                }
                onFieldStateChanged(state)
                handleMiniTutorialAfterFieldChange(it)
                // A null action never logs. Any SWAP action logs, including an undone one.
                if (action?.isLevelStart() == true || action?.type == ActionType.SWAP) {
                    val name = eventName("First Level Started")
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
        migrateUndoBoosters()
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
        // Hints are reset before each show, so a show request never adds to hints already on
        // screen.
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
        checkIfGameFinishedByTimer()
        setupTimerView()
    }

    private fun loadStartFieldState() {
        gameRepository.getGameWithStartState(numberColors)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { it.printStackTrace() },
                onSuccess = {
                    val state = it.state
                    if (state != null) {
                        // Both branches start the game, but outdated hints are removed only when
                        // no finish reason applies to the loaded state.
                        if (checkGameFinishedReason(state) == null) {
                            startGame(state)
                            removeOutdatedHints()
                        } else {
                            startGame(state)
                        }
                    } else {
                        startNewGameFlow(it.newGameProps)
                    }
                }
            )
            .addTo(onClearedDisposable)
    }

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

    private fun migrateUndoBoosters() {
        val undoBoostersRemoved = featuresRepository.undoBoostersRemoved
        val undoCount = boosterManager.undoBooster().count
        // The dialog shows only when the feature flag is on and undo boosters are still left to
        // report.
        if (undoBoostersRemoved && undoCount > 0) {
            showUndoRemovedDialogEvent.value = undoCount
        }
    }

    private fun observeAppStopState() {
        // Passes only the change into the stopped state, so repeated true values show one pause
        // dialog.
        activityTracker.appStopped
            .distinctUntilChanged()
            .filter { it }
            .subscribe {
                // No pause dialog until the tutorial has finished on the UI.
                if (isTutorialFinishedOnUi) {
                    showPauseDialog.call()
                }
            }
            .addTo(onClearedDisposable)
    }

    private fun notifyNewAchievementReceived(achievement: Achievement) {
        // Golden achievements always use the fixed PRIZES map. Others use the per-achievement
        // bonuses from the features repository.
        val gemsBonus = (if (achievement.isGolden) BaseGameActivity.PRIZES
        else featuresRepository.achievementBonuses(achievement)).entries
            .map { AchievementBonus(it.key, it.value) }
        val type =
            if (achievement.isGolden) AchievementDialogStyle.GOLD
            else AchievementDialogStyle.DEFAULT
        showAchievementReceivedGrantDialog
            .postValue(GrantAchievementData(achievement, gemsBonus, type, achievement.isGolden))
        gameToolsVM.run {
            // Cancels the current bomb and hint subscriptions once the achievement dialog is
            // posted.
            interactors().bombsInteractor.subscription?.dispose()
            interactors().hintsInteractor.subscription?.dispose()
        }
    }

    /**
     * Emits the first campaign that has recommendations and drops emissions where there is none.
     */
    private fun observeBannerCampaign() = getCampaignsInteractor
        .repository
        .campaignsRx
        .map { it.firstOrNull { rewards -> rewards.recommendations.isNotEmpty() } }
        .filter { it != null }

    companion object
}

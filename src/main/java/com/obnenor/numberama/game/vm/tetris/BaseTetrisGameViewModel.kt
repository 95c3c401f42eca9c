/*
 * Adds a line-limit loss rule and a revive to the shared game view model for the tetris modes.
 * Each field update runs checkMaxLinesReached; once a filled cell passes the last allowed row, the
 * view model clears the focus cell and posts a GameEndResult through maxLinesReached, and
 * checkGameFinishedReason reports the same reason ahead of the base checks.
 * onContinueAfterLostDialog builds a RemoveMostPopularChange, applies it to appLogic and the tools
 * view model, and counts a used life in prefs under "curr_game_lives_used". getLivesLeftAmount
 * compares that counter with the remote lives amount, and onHomeAfterLoose ends the game only when
 * it reaches zero.
 */
package com.obnenor.numberama.game.vm.tetris

import achievements2.AchievementsRepository
import app.store.AppEventsRepository
import app.store.AppInfoRepository
import app.billing2.BillingManager
import app.board.GameEndReason
import app.board.GameEndResult
import app.board.GameFieldController
import app.board.applyDiff
import app.campaign.CampaignFinder
import achievements.AchievementManager
import app.consent4.EventTracker
import app.factories.BoosterManager
import remoteconfig.FeaturesRepository
import app.lifecycle.ForegroundManager
import app.functions2.GaladrielRepository
import app.functions2.PrefsDataSource
import app.game.data.TetrisRepositoryBase
import app.game.json.GameStatsManager
import gameplay.GameAdditionalViewModels
import app.game2.GameInteractors
import app.game3.BaseGameViewModel
import app.elvenix.GameChange
import app.elvenix.toNumberChange
import gamestate.GameState
import app.idlehint.IdleHintManager
import app.league.LeagueManager
import app.league.PointsRepository
import app.navigation.ScreenRouter
import app.sound.SoundEffect
import app.sound.SoundManager
import app.state.FullnessRepository
import app.support.ActivityTracker
import app.support.ValueHolder
import app.tetris.field.TetrisFieldElement
import app.tetris.field.TetrisGameField
import app.tetris.field.TetrisGameFieldState
import app.theme.NumberColors
import app.timelimit.TimeLimitInteractor
import tips.TipsManager
import christmas.tle.TaskRepository
import christmas.tle.ChristmasTleController
import app.wordle.WordleStateRepository
import com.obnenor.advertizer.Advertizer
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.obnenor.numberama.game.vm.GameViewModel
import com.obnenor.numberama.menu.TutorialHandState
import com.obnenor.numberama.new_tutorial.TutorialStepsRepository
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusManager
import kotlin.math.max
import app.board.CellState
import app.elvenix.NumberChange
import app.elvenix.changeWith

/**
 * Every constructor argument is forwarded to GameViewModel, and gameToolsVM also gets callbacks in
 * init; a subclass such as TetrisGameRandomViewModel supplies gameRepository and gameTypeWithMode.
 */
abstract class BaseTetrisGameViewModel(
    router: ScreenRouter,
    gameToolsVM: BaseGameViewModel<TetrisGameFieldState, TetrisFieldElement>,
    gameAdditionalViewModels: GameAdditionalViewModels,
    gameInteractors: GameInteractors<TetrisGameFieldState, TetrisFieldElement>,
    analytics: EventTracker,
    galadrielRepository: GaladrielRepository,
    boosterManager: BoosterManager,
    billingManager: BillingManager,
    soundEffectPlayer: SoundManager,
    activityTracker: ActivityTracker,
    leagueManager: LeagueManager,
    appEventsRepository: AppEventsRepository,
    pointsManager: PointsRepository,
    appInfoRepository: AppInfoRepository,
    advertizer: Advertizer,
    achievementsRepository: AchievementsRepository,
    numberColors: NumberColors,
    campaignsRepository: CampaignFinder,
    idleHintManager: IdleHintManager,
    featuresRepository: FeaturesRepository,
    tipsManager: TipsManager,
    tleManager: ChristmasTleController,
    tleInfoRepository: TaskRepository,
    christmasTaskController: AchievementManager,
    galadrielPrefsDataSource: PrefsDataSource,
    inGameTutorialRepository: TutorialStepsRepository,
    wordleRepository: WordleStateRepository,
    freeDailyBonusManager: FreeDailyBonusManager,
    foregroundManager: ForegroundManager,
    gameProgressRepository: GameStatsManager,
    devSettingsRepository: FullnessRepository,
    tutorialHandHelper: TutorialHandState,
    timeLimitInteractor: TimeLimitInteractor,
) : GameViewModel<TetrisGameFieldState, TetrisFieldElement>(
    router, gameToolsVM, boosterManager, gameAdditionalViewModels, gameInteractors, analytics,
    galadrielRepository, billingManager, activityTracker, soundEffectPlayer, leagueManager, appEventsRepository,
    pointsManager, appInfoRepository, advertizer, achievementsRepository, numberColors, campaignsRepository,
    idleHintManager, featuresRepository, tipsManager, tleManager, tleInfoRepository, christmasTaskController,
    galadrielPrefsDataSource, inGameTutorialRepository, wordleRepository, freeDailyBonusManager, foregroundManager,
    gameProgressRepository, devSettingsRepository, tutorialHandHelper, timeLimitInteractor
) {

    // Runs on each field update and does not call the base onFieldStateChanged. When the limit is
    // crossed, it reads the current points for this mode and posts them as the end result.
    override fun onFieldStateChanged(state: GameState) {
        if (checkMaxLinesReached(state)) {
            val pointsToAdd = pointsManager.getPoints().getModePoints(gameTypeWithMode)
            appInfoRepository.focusCellIndex.set(ValueHolder(null))
            maxLinesReached.postValue(
                createGameEndResult(GameEndReason.TetrisMaxLinesReached, pointsToAdd.current)
            )
        }
    }

    // Checked before the base reasons, so a line overflow wins over any other end reason the base
    // class would give for the same state.
    override fun checkGameFinishedReason(state: GameState): GameEndReason? {
        return if (checkMaxLinesReached(state)) {
            GameEndReason.TetrisMaxLinesReached
        } else {
            super.checkGameFinishedReason(state)
        }
    }

    val maxLinesAmount: Int = MAX_LINES_AMOUNT
    // Posted again on every field update that is still past the limit, not only the first time the
    // limit is crossed.
    val maxLinesReached = SingleLiveEvent<GameEndResult>()

    // Read from the live appLogic state, so it follows the current field; a field from
    // createInitGameLogic gives 30.
    val columnsNumber: Int
        get() = appLogic.state.columnsNumber

    // The subclass's gameRepository must be a TetrisRepositoryBase, or this cast throws on first
    // use.
    val tetrisRepository: TetrisRepositoryBase
        get() = gameRepository as TetrisRepositoryBase

    // After the tools view model finishes, the add action is highlighted; after an undo,
    // showNoPairsUseAddEvent posts true.
    init {
        gameToolsVM.onFinish = {
            highLightAddAction()
        }
        gameToolsVM.onUndoCallback = {
            showNoPairsUseAddEvent.postValue(true)
        }
    }

    companion object {
        /**
         * Row count of the playable area; with 30 columns it holds 360 cells.
         */
        private const val MAX_LINES_AMOUNT = 12
    }

    // True when a non-empty, non-hint cell lies past the last of the maxLinesAmount rows. With 30
    // columns that row ends at index 359 (as the revive counts), so a cell at index 360 ends the
    // game. An empty field gives 0 and never triggers.
    private fun checkMaxLinesReached(gameFieldState: GameState): Boolean {
        val lastCellIndex = gameFieldState.elements.filter { !it.isEmpty && !it.isHint }.let {
            it.maxByOrNull { n -> n.index }?.index ?: 0
        }
        // Uses >= because indices start at 0, so index columns × 12 is the first cell of the row
        // after the limit.
        return lastCellIndex >= gameFieldState.columnsNumber * maxLinesAmount
    }

    // The add-button campaign is only offered while the game is running and the field is still
    // under the line limit.
    override fun isGameStateSuitableForAddBtnCampaign(): Boolean =
        !gameFinished && !checkMaxLinesReached(appLogic.state)

    // Revives the game: removes the most frequent visible number and every cell past the line limit.
    fun onContinueAfterLostDialog() {
        appInfoRepository.focusCellIndex.set(ValueHolder(gameTypeWithMode))
        soundEffectPlayer.play(SoundEffect.DeleteAllNumbers)
        val gameState = appLogic.state
        // Worked example: 30 columns × 12 rows = 360 cells, so the last visible index is 359.
        val lastVisibleIndex = gameState.columnsNumber * maxLinesAmount - 1
        // Clicked and empty cells are left out, but hint cells stay, so hints also count towards
        // the most frequent number.
        val visibleElements =
            gameState.elements.filter { !it.isClicked && !it.isEmpty && it.index <= lastVisibleIndex }
        // groupBy keeps first-seen order and maxByOrNull returns the first largest group, so ties
        // go to the number seen earliest. For example, visible numbers 3,5,3,5,7 form two groups
        // of size 2, and 3 is picked.
        val elemToRemoveNumber = visibleElements.groupBy { n -> n.number }
            .maxByOrNull { n -> n.value.size }?.key
        // This is null only when no cell is visible. An empty change is still applied, so the
        // sound, the lives counter and the task check run as usual.
        val change = if (elemToRemoveNumber != null) {
            // Every cell past the limit, whether empty, hint or clicked, goes into the removal
            // list.
            val elementsAfterVisible =
                gameState.elements.filter { elem -> elem.index > lastVisibleIndex }
            // Cells are matched on number.value among the visible cells, so clicked and empty
            // cells with that value are not removed.
            val elemToRemoveIndexes =
                visibleElements.filter { elem -> elem.number.value == elemToRemoveNumber.value }
            val newElements = elementsAfterVisible + elemToRemoveIndexes

            // Visible hint cells are sent as HIGHLIGHT changes alongside the removal.
            val elemToHighlight = visibleElements.filter { elem -> elem.isHint }.map { elem ->
                elem.toNumberChange(NumberChangeType.HIGHLIGHT)
            }
            GameChange.RemoveMostPopularChange(elemToHighlight, newElements)
        } else {
            GameChange.RemoveMostPopularChange(emptyList(), emptyList())
        }
        // The diff is emitted into appLogic before the tools view model is notified with the same
        // change.
        appLogic.emitState(appLogic.state.applyDiff(change, null))
        gameToolsVM.onBoostersChanged(change, appLogic)
        // The counter starts at 0 when absent and is keyed through prefixKey; getLivesLeftAmount
        // reads the same key.
        tetrisRepository.prefsDataSource.let { prefs ->
            val livesUsed = prefs.prefs.intEntry(0, prefs.prefixKey("curr_game_lives_used"))
            livesUsed.set(livesUsed.get() + 1)
        }
        // Only while that event is active, the used_revive flag is set and the tasks are checked
        // again.
        if (christmasTaskController.tleManager.isTleActive) {
            christmasTaskController.repository.prefs.booleanEntry("used_revive", false).set(true)
            christmasTaskController.checkTasks()
        }
    }

    // Example: a remote amount of 3 with 1 used gives 2. If more lives were used than allowed, max
    // keeps the result at 0.
    fun getLivesLeftAmount(): Int {
        val prefs = tetrisRepository.prefsDataSource
        val used = prefs.prefs.intEntry(0, prefs.prefixKey("curr_game_lives_used")).get()
        return max(0, featuresRepository.tetrisLivesAmount - used)
    }

    // The field starts with no elements and 30 columns; diagonal matching follows the remote flag
    // at creation time.
    override fun createInitGameLogic(): GameFieldController {
        return TetrisGameField(
            TetrisGameFieldState(emptyList(), columnsNumber = 30, isDiagonalMatchEnabled = featuresRepository.diagonalMatchEnabled()),
            numberColors
        )
    }

    // With lives left, this only returns to the menu. With none left, the game is first ended as a
    // line-limit loss.
    fun onHomeAfterLoose() {
        if (getLivesLeftAmount() == 0) {
            onGameFinished(GameEndReason.TetrisMaxLinesReached, startFieldTypeFromAppLogic)
        }
        returnToMenu()
    }

    fun onRestartAfterLoose() {
        finishAndRestartGameAfterRestart()
    }
}

/** How a change marks a cell: HIGHLIGHT shows it as a hint. */
enum class NumberChangeType(val apply: (CellState) -> CellState) {
    HIGHLIGHT({ it.withHint(true) })
}

/**
 * Passes the type's cell transform to changeWith; for HIGHLIGHT, that transform sets the hint
 * flag.
 */
fun CellState.toNumberChange(type: NumberChangeType): NumberChange = changeWith(type.apply)


/*
 * Runs the classic-mode game screen on top of BaseClassicGameViewModel: it builds the zoned field
 * controller, wires the tools view model's game-over and undo callbacks, and decides when a game
 * ends or adding numbers is offered. The current field state from appLogic flows into
 * showDialogIfGameOver, which picks one of three outcomes: a loss, an add-offer event, or an
 * optional highlight callback. After each removed pair, a stored pair counter is compared with a
 * remote step to flash the add button for a timed window. Restart and new-game paths both start a
 * fresh board through gameRepository before handing a starting state to the base class.
 */
package com.obnenor.numberama.game.vm.classic

import achievements2.AchievementsRepository
import app.support.ActivityTracker
import app.consent4.EventTracker
import android.os.Handler
import android.os.Looper
import app.store.AppEventsRepository
import app.store.AppInfoRepository
import app.billing2.BillingManager
import app.addnumbers.LimitState
import app.board.GameEndReason
import app.board.GameFieldController
import app.board.NewGamePair
import app.board.isBalanced
import app.factories.BoosterManager
import app.campaign.CampaignFinder
import achievements.AchievementManager
import game.logic.classic.ClassicGameFieldState
import game.logic.classic.ClassicFieldElement
import game.logic.classic.ZonedFieldState
import com.obnenor.advertizer.Advertizer
import com.obnenor.numberama.menu.TutorialHandState
import com.obnenor.numberama.new_tutorial.TutorialStepsRepository
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusManager
import app.state.FullnessRepository
import remoteconfig.FeaturesRepository
import app.lifecycle.ForegroundManager
import app.functions2.GaladrielRepository
import app.functions2.PrefsDataSource
import gameplay.GameAdditionalViewModels
import app.game2.GameInteractors
import di.game.GameStateRepositoryImpl
import game.GameMode
import gamestate.GameState
import app.game3.ClassicGameViewModel as GameToolsViewModel
import app.idlehint.IdleHintManager
import javax.inject.Inject
import javax.inject.Named
import app.league.LeagueManager
import app.league.PointsRepository
import app.navigation.ScreenRouter
import app.powerups.PowerUpGrants
import app.game.json.GameStatsManager
import app.sound.SoundManager
import app.theme.NumberColors
import app.theme.ZoneColorMapper
import app.timelimit.TimeLimitInteractor
import tips.TipsManager
import christmas.tle.TaskRepository
import christmas.tle.ChristmasTleController
import app.wordle.WordleStateRepository
import app.game.PrefsGameStatistics

/**
 * Nearly every dependency is only forwarded to the base class; gameRepository and analytics are
 * also kept as properties here.
 */
class ClassicGameViewModel @Inject constructor(
    router: ScreenRouter,
    gameToolsVM: GameToolsViewModel,
    gameAdditionalViewModels: GameAdditionalViewModels,
    override val gameRepository: GameStateRepositoryImpl,
    gameInteractors: GameInteractors<ClassicGameFieldState, ClassicFieldElement>,
    private val analytics: EventTracker,
    devSettingsRepository: FullnessRepository,
    boosterManager: BoosterManager,
    presentsManager: PowerUpGrants,
    billingManager: BillingManager,
    galadrielRepository: GaladrielRepository,
    soundEffectPlayer: SoundManager,
    activityTracker: ActivityTracker,
    leagueManager: LeagueManager,
    appEventsRepository: AppEventsRepository,
    pointsManager: PointsRepository,
    appInfoRepository: AppInfoRepository,
    advertizer: Advertizer,
    achievementsRepository: AchievementsRepository,
    @Named numberColors: NumberColors,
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
    tutorialHandHelper: TutorialHandState,
    timeLimitInteractor: TimeLimitInteractor
) : BaseClassicGameViewModel(
    router = router,
    gameToolsVM = gameToolsVM,
    gameAdditionalViewModels = gameAdditionalViewModels,
    gamesInteractors = gameInteractors,
    boosterManager = boosterManager,
    galadrielRepository = galadrielRepository,
    analytics = analytics,
    devSettingsRepository = devSettingsRepository,
    presentsManager = presentsManager,
    billingManager = billingManager,
    soundEffectPlayer = soundEffectPlayer,
    activityTracker = activityTracker,
    leagueManager = leagueManager,
    appEventsRepository = appEventsRepository,
    pointsManager = pointsManager,
    appInfoRepository = appInfoRepository,
    advertizer = advertizer,
    achievementsRepository = achievementsRepository,
    numbersColors = numberColors,
    campaignsRepository = campaignsRepository,
    idleHintManager = idleHintManager,
    featuresRepository = featuresRepository,
    tipsManager = tipsManager,
    tleManager = tleManager,
    tleInfoRepository = tleInfoRepository,
    christmasTaskController = christmasTaskController,
    galadrielPrefsDataSource = galadrielPrefsDataSource,
    inGameTutorialRepository = inGameTutorialRepository,
    wordleRepository = wordleRepository,
    freeDailyBonusManager = freeDailyBonusManager,
    foregroundManager = foregroundManager,
    gameProgressRepository = gameProgressRepository,
    tutorialHandHelper = tutorialHandHelper,
    timeLimitInteractor = timeLimitInteractor
) {
    override val gameTypeWithMode: GameMode = GameMode.CLASSIC

    init {
        // Set in init so the callbacks exist as soon as the view model is built; passing
        // highLightAddAction lets the add button be highlighted when the field is neither overfull
        // nor balanced.
        gameToolsVM.onGameOverCheck = {
            showDialogIfGameOver(appLogic.state, highLightAddAction)
        }
        // The hint button found no pair: with no add left the game is lost, else adding is offered.
        gameToolsVM.onUndoCallback = {
            if ((addNumbersState.value as? LimitState.Limited)?.limit == 0) {
                // The limit is read only when the state is LimitState.Limited, so any other or
                // null state goes to the else branch; e.g. Limited with limit 0 ends the game,
                // while Limited with limit 2 offers adding.
                onGameFinished(GameEndReason.Loss, startFieldTypeFromAppLogic)
            } else {
                showNoPairsUseAddEvent.postValue(true)
            }
        }
    }

    // The controller starts from an empty cell list, and diagonal matching follows the remote
    // feature flag at creation time.
    override fun createInitGameLogic(): GameFieldController {
        val crGameState = ClassicGameFieldState(
            emptyList(),
            isDiagonalMatchEnabled = featuresRepository.diagonalMatchEnabled(),
        )
        val controller = ZonedFieldState(crGameState, presentsManager, numberColors)
        (numberColors as? ZoneColorMapper)?.zones = controller.zones
        return controller
    }

    override fun onNewPairRemoved(pair: NewGamePair) {
        super.onNewPairRemoved(pair)
        // The flag chooses which stored counter drives the notification: the current-game count or
        // the all-games total.
        val currentPairsCounter: Int = if (featuresRepository.totalPairsFromStats) {
            gameRepository.prefsSource.currentPairsRemoved
        } else {
            gameRepository.prefsSource.totalPairsRemoved
        }
        val addRowsPairsStep = featuresRepository.showAddRowsAnimationAfterNPairs

        // Equality means the flash fires on exactly one pair count; with a step of 10 it shows on
        // the 10th pair and not on the 11th, and it never shows while adding is disabled.
        if (addEnabledState.value == true && currentPairsCounter == addRowsPairsStep) {
            // The base handling has already run, so an open mini tutorial suppresses only the
            // flash.
            if (miniTutorialIsShown) return
            // показываем оповещение
            Handler(Looper.getMainLooper()).postDelayed({
                gameToolsVM.highlightAddButton.postValue(Unit)
                showAddRowsNotificationEvent.postValue(true)
            }, 150L)
            // через 3750 мс прячем
            Handler(Looper.getMainLooper()).postDelayed({
                stopHighlightAddButton.postValue(Unit)
                showAddRowsNotificationEvent.postValue(false)
            }, 3750L)
        }
    }

    // No highlight action is passed here, so only the loss or the add-offer outcome can follow a
    // failed hint.
    override fun onNoHintFoundAfterClick() {
        super.onNoHintFoundAfterClick()
        showDialogIfGameOver(appLogic.state)
    }

    // Counts cells that are not yet clicked; more than 4000 of them ends the game before any pair
    // check.
    private fun showDialogIfGameOver(gameFieldState: GameState, highLightAction: (() -> Unit)? = null) {
        val notClicked = gameFieldState.cells.filter {
            !it.isClicked
        }
        //слишком много элементов для добавления, проигрыш
        if (notClicked.size > 4000) {
            showGameEndedDialog(GameEndReason.ClassicTooMuchElements)
        } else {
            // A state that is not ClassicGameFieldState casts to null, so the balance check is
            // false and control falls to the highlight branch.
            val gameState = gameFieldState as? ClassicGameFieldState
            //пар нет, предлагаем добавить строки
            if (gameState?.isBalanced() == true) {
                showNoPairsUseAddEvent.postValue(true)
            } else {
                // Null when called from onNoHintFoundAfterClick, so in that path an unbalanced
                // field leads to no action.
                highLightAction?.invoke()
            }
        }
    }

    // A new board is started before restartGameState runs; the lambda builds the starting state
    // from a fresh generator using the stored cell count.
    override fun restartGame() {
        gameRepository.createBoard().startGame()
        restartGameState {
            gameRepository.createGenerator()
                .getStartingState(numberColors, gameRepository.cellCount)
        }
    }

    // Uses the same board reset as restartGame, but starts from the given state instead of
    // generating one.
    override fun startNewGameFlow(random: ClassicGameFieldState) {
        gameRepository.createBoard().startGame()
        startGame(random)
    }
}

/** Pairs removed in every game of the mode. */
val PrefsGameStatistics.totalPairsRemoved: Int get() = prefsBackend.intEntry(0, prefixKey("total_pairs_removed")).get()

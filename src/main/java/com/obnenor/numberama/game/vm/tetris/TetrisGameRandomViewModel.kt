/*
 * Binds the tetris view model to the random mode by injecting a TetrisGameRepository and a
 * TetrisRandomGameViewModel and forwarding every other dependency unchanged. Both restart and the
 * new-game flow reseed the repository from the current clock in milliseconds before a game begins,
 * so games started at different moments get different seeds. On restart, the starting field comes
 * from a new generator sized by the repository's cellCount. The new-game flow instead starts from
 * the state passed in, which the reseed does not change.
 */
package com.obnenor.numberama.game.vm.tetris

import achievements2.AchievementsRepository
import app.store.AppEventsRepository
import app.store.AppInfoRepository
import app.billing2.BillingManager
import app.campaign.CampaignFinder
import achievements.AchievementManager
import app.consent4.EventTracker
import app.factories.BoosterManager
import remoteconfig.FeaturesRepository
import app.lifecycle.ForegroundManager
import app.functions2.GaladrielRepository
import app.functions2.PrefsDataSource
import app.game.json.GameStatsManager
import gameplay.GameAdditionalViewModels
import app.game2.GameInteractors
import app.game3.TetrisRandomGameViewModel
import app.di.TetrisGameRepository
import game.GameMode
import app.idlehint.IdleHintManager
import app.league.LeagueManager
import app.league.PointsRepository
import app.navigation.ScreenRouter
import app.sound.SoundManager
import app.state.FullnessRepository
import app.support.ActivityTracker
import app.tetris.field.TetrisGameFieldState
import app.tetris.field.TetrisFieldElement
import app.theme.NumberColors
import app.timelimit.TimeLimitInteractor
import tips.TipsManager
import christmas.tle.TaskRepository
import christmas.tle.ChristmasTleController
import app.wordle.WordleStateRepository
import com.obnenor.advertizer.Advertizer
import com.obnenor.numberama.menu.TutorialHandState
import com.obnenor.numberama.new_tutorial.TutorialStepsRepository
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusManager
import javax.inject.Inject
import javax.inject.Named

/**
 * gameRepository is declared as an override, so the base view model and its tetrisRepository cast
 * both read this injected instance.
 */
class TetrisGameRandomViewModel @Inject constructor(
    router: ScreenRouter,
    gameToolsVM: TetrisRandomGameViewModel,
    gameAdditionalViewModels: GameAdditionalViewModels,
    override val gameRepository: TetrisGameRepository,
    gameInteractors: GameInteractors<TetrisGameFieldState, TetrisFieldElement>,
    analytics: EventTracker,
    boosterManager: BoosterManager,
    galadrielRepository: GaladrielRepository,
    billingManager: BillingManager,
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
    devSettingsRepository: FullnessRepository,
    tutorialHandHelper: TutorialHandState,
    timeLimitInteractor: TimeLimitInteractor,
) : BaseTetrisGameViewModel(
    router,
    gameToolsVM,
    gameAdditionalViewModels,
    gameInteractors,
    analytics,
    galadrielRepository,
    boosterManager,
    billingManager,
    soundEffectPlayer,
    activityTracker,
    leagueManager,
    appEventsRepository,
    pointsManager,
    appInfoRepository,
    advertizer,
    achievementsRepository,
    numberColors,
    campaignsRepository,
    idleHintManager,
    featuresRepository,
    tipsManager,
    tleManager,
    tleInfoRepository,
    christmasTaskController,
    galadrielPrefsDataSource,
    inGameTutorialRepository,
    wordleRepository,
    freeDailyBonusManager,
    foregroundManager,
    gameProgressRepository,
    devSettingsRepository,
    tutorialHandHelper,
    timeLimitInteractor
) {

    // Fixed mode key that the base class uses to look up the current points for this mode and as
    // the focus cell value on revive.
    override val gameTypeWithMode: GameMode
        get() = GameMode.TETRIS_RANDOM

    // The seed is set before restartGameState is called, so whenever the lambda runs, the
    // generator it creates sees the new seed.
    override fun restartGame() {
        gameRepository.setSeed(System.currentTimeMillis())
        restartGameState {
            // A new generator is created on each restart rather than reused, and it builds a
            // starting state of cellCount cells coloured with numberColors.
            gameRepository.createGenerator().getStartingState(
                numberColors,
                gameRepository.cellCount
            )
        }
    }

    // The seed changes before the given state starts, but that state is used as it is and is not
    // rebuilt from the new seed.
    override fun startNewGameFlow(random: TetrisGameFieldState) {
        gameRepository.setSeed(System.currentTimeMillis())
        startGame(random)
    }
}

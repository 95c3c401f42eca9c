package app.shop.christmas

import achievements.AchievementManager
import app.state.FullnessRepository
import game.GameStateObserver
import game.logic.classic.ClassicFieldElement
import game.logic.classic.ClassicGameFieldState
import app.gamestate.LocalStore
import javax.inject.Inject

/**
 * LinesRemovedTracker over the classic game that starts from a random field (LocalStore); like ChristmasTaskTracker, no behaviour of its own.
 */
class ExtendedLinesRemovedTracker @Inject constructor(
    counterHost: LocalStore,
    devSettings: FullnessRepository,
    christmasTaskController: AchievementManager,
    gameStateObserver: GameStateObserver,
) : LinesRemovedTracker<ClassicGameFieldState, ClassicFieldElement>(
    counterHost,
    devSettings,
    christmasTaskController,
    gameStateObserver,
)

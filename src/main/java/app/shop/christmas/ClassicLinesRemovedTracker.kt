package app.shop.christmas

import achievements.AchievementManager
import app.state.FullnessRepository
import game.GameStateObserver
import game.logic.classic.ClassicFieldElement
import game.logic.classic.ClassicGameFieldState
import di.game.GameStateRepositoryImpl
import javax.inject.Inject

/**
 * LinesRemovedTracker over the classic game that starts from 1-19 (GameStateRepositoryImpl); like ChristmasTaskTracker, no behaviour of its own.
 */
class ClassicLinesRemovedTracker @Inject constructor(
    counterHost: GameStateRepositoryImpl,
    devSettings: FullnessRepository,
    christmasTaskController: AchievementManager,
    gameStateObserver: GameStateObserver,
) : LinesRemovedTracker<ClassicGameFieldState, ClassicFieldElement>(
    counterHost,
    devSettings,
    christmasTaskController,
    gameStateObserver,
)

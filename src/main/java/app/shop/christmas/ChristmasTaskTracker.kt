/*
 * Binds the generic lines-removed tracker to the Tetris field types, passing all four
 * collaborators straight through; it adds no members, so its behaviour lives entirely in
 * LinesRemovedTracker.
 */
package app.shop.christmas

import achievements.AchievementManager
import app.game.json.AbstractPuzzleGame
import game.GameStateObserver
import app.state.FullnessRepository
import app.tetris.field.TetrisFieldElement
import app.tetris.field.TetrisGameFieldState

class ChristmasTaskTracker(
    counterHost: AbstractPuzzleGame<TetrisGameFieldState, TetrisFieldElement>,
    devSettings: FullnessRepository,
    christmasTaskController: AchievementManager,
    gameStateObserver: GameStateObserver,
) : LinesRemovedTracker<TetrisGameFieldState, TetrisFieldElement>(
    counterHost,
    devSettings,
    christmasTaskController,
    gameStateObserver,
)

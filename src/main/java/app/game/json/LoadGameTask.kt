/*
 * Loads the saved state, which may be null, and generates a fresh starting field for the
 * repository's cell count, returning both together in a StartingFieldState.
 */
package app.game.json

import app.theme.NumberColors
import gamestate.GameState
import java.util.concurrent.Callable

class LoadGameTask(
    private val repository: AbstractPuzzleGame<*, *>,
    private val numberColors: NumberColors
) : Callable<StartingFieldState<GameState>> {
    override fun call(): StartingFieldState<GameState> {
        val savedState = repository.createStateFactory().loadState()
        val startingFieldState =
            repository.createGenerator().getStartingState(numberColors, repository.cellCount)
        return StartingFieldState(
            savedState,
            startingFieldState
        )
    }
}

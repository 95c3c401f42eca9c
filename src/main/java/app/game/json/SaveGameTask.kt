/*
 * Adds any elapsed time to the board's statistics, then writes the game state to its save file; a
 * null time skips the addition.
 */
package app.game.json

import gamestate.GameState
import java.util.concurrent.Callable

class SaveGameTask(
    private val elapsedTime: Long?,
    private val repository: AbstractPuzzleGame<*, *>,
    private val gameFieldState: GameState
) : Callable<Unit> {
    override fun call() {
        elapsedTime?.let {
            repository.createBoard().addTime(it)
        }
        repository.createStateFactory().saveState(gameFieldState)
    }
}

/*
 * Resets the board's game stats and blanks the saved state file, as a Callable.
 */
package app.game.json

import java.util.concurrent.Callable

class ClearCachesTask(private val repository: AbstractPuzzleGame<*, *>) : Callable<Unit> {

    override fun call() {

        repository.createBoard().resetGame()
        repository.createStateFactory().clearFile()
    }
}

/*
 * Builds a starting field from one of the repository's fixed lookup tables, picked by game mode
 * and the useAlternate flag, and returns it with no saved state. The generator turns the chosen
 * table into a GameState using the given colours.
 */
package app.game.json

import app.theme.NumberColors
import game.GameMode
import gamestate.GameState
import java.util.concurrent.Callable

class LoadModeStateTask(
    private val repository: AbstractPuzzleGame<*, *>,
    private val numberColors: NumberColors,
    private val gameTypeWithMode: GameMode,
    private val useAlternate: Boolean
) : Callable<StartingFieldState<GameState>> {

    override fun call(): StartingFieldState<GameState> {
        val stateGenerator = repository.createGenerator()
        val startingFieldState = getStartingField(
            stateGenerator, gameTypeWithMode, numberColors, useAlternate
        )
        // Null in place of a saved state, unlike LoadGameTask.
        return StartingFieldState(null, startingFieldState)
    }

    private fun getStartingField(
        stateGenerator: PuzzleGenerator<*, *>,
        gameType: GameMode,
        numberColors: NumberColors,
        useAlternate: Boolean
    ): GameState {
        return stateGenerator.createStateFromValues(
            numberColors,
            when (gameType) {
                // Only TetrisGame matches here; TETRIS_RANDOM goes to the default branch.
                GameMode.TetrisGame -> if (useAlternate) {
                    repository.regionLookup
                } else {
                    repository.boxLookup
                }

                // Both classic names share the column and row tables.
                GameMode.ClassicGame19, GameMode.ClassicGameRandom -> if (useAlternate) {
                    repository.columnLookup
                } else {
                    repository.rowLookup
                }

                // The other modes have no fixed start field here; they get the classic one.
                else -> repository.rowLookup
            }
        )
    }
}

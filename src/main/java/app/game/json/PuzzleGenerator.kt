/*
 * Builds a starting field's cells from a list of digits and caches one random starting state.
 * getStartingState makes the digit list and hands it to createStateFromValues, which turns each
 * digit into a cell through createCell and the list into a state through createGameState;
 * subclasses supply these and copyState.
 */
package app.game.json

import app.board.CellState
import app.board.FieldNumber
import game.GameMode
import app.theme.NumberColors
import gamestate.GameState
import java.util.Collections
import java.util.Random
import java.util.concurrent.atomic.AtomicBoolean

abstract class PuzzleGenerator<GFS : GameState, FE : CellState>() {

    /**
     * While false, the first field built is cached and reused; once true, each getStartingState
     * call builds a new one.
     */
    val _startingStateReady = AtomicBoolean(false)

    /** Set once the tutorial is done: from then on every new game gets a newly built field. */
    val tutorialDone: AtomicBoolean get() = _startingStateReady
    lateinit var _startingGameState: GFS

    val random = Random()
    val regionCount = 3 * 3 * 3

    abstract fun createCell(
        number: FieldNumber,
        i: Int,
        region: Int,
        numberColors: NumberColors
    ): FE

    abstract fun copyState(state: GFS): GFS
    abstract fun createGameState(cells: ArrayList<FE>): GFS

    open fun createStateFromValues(numberColors: NumberColors, list: List<Int>): GFS {
        // Cell i gets region i / 9, so index 20 falls in region 2.
        val cells = list
            .map { FieldNumber(it, false) }
            .mapIndexed { i, fieldNumber ->
                val cell = createCell(
                    number = fieldNumber,
                    i = i,
                    region = i / 9,
                    numberColors = numberColors
                )
                cell
            }
        val gameMode = GameMode.NINETEEN
        return createGameState(cells as ArrayList<FE>)
    }

    open fun getStartingState(
        numberColors: NumberColors,
        currentRegionIndex: Int
    ): GFS {
        // Rebuilt when forced or not built yet
        if (_startingStateReady.get() || !this::_startingGameState.isInitialized) {
            val listOfAll = listOf(
                /* 0 */1,
                /* 1 */2,
                /* 2 */3,
                /* 3 */4,
                /* 4 */5,
                /* 5 */6,
                /* 6 */7,
                /* 7 */8,
                /* 8 */9
            )
            // Random digits for the rows beyond the first
            val missingGroups = (0 until (currentRegionIndex - 1) * 9).map {
                random.nextInt(
                    9
                ) + 1
            }
            // The digits 1 to 9 each appear at least once; with currentRegionIndex 4 the list
            // holds 27 random digits plus these nine, 36 in all, shuffled together.
            val used = (missingGroups + listOfAll).toMutableList()
            Collections.shuffle(used)

            this._startingGameState = createStateFromValues(
                numberColors,
                used
            )
        }
        // Callers get a copy, so changes to it leave the cached state as it was.
        return copyState(_startingGameState)
    }
}

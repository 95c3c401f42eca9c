package tutorial

import gamestate.GameState
import app.board.CellState

/**
 * Counts cells that are neither crossed out nor empty. Every cell must be non-null.
 */
fun GameState.countIncompleteSteps(): Int {
    var counter = 0

    cells().forEach { item: CellState? ->
        if (!item!!.isCrossed && !item.isEmpty) {
            if (++counter < 0 ) {
                throw ArithmeticException("Count overflow has happened.")
            }
        }
    }

    return counter
}

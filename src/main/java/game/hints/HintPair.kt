/*
 * Holds two hinted cells, also ordered by index; on equal indices smaller is first, larger second.
 */
package game.hints

import app.board.CellState

data class HintPair(
    val first : CellState,
    val second : CellState
) {
    val smaller = if(first.index > second.index) second else first
    val larger = if(first.index <= second.index) second else first

    override fun toString() = "GameHint(first=$first, second=$second)"
}

/*
 * Maps a cell to its unclicked copy through unclick, as a function object.
 */
package app.elvenix

import app.board.CellState

object CellMapperLegacyFn : (CellState) -> CellState {
    override fun invoke(it: CellState): CellState = it.unclick()
}

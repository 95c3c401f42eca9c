/*
 * Maps a cell to its unclick result, the same body as CellMapperLegacyFn.
 */
package app.elvenix

import app.board.CellState

object UnclickFn : (CellState) -> CellState {
    override fun invoke(it: CellState): CellState = it.unclick()
}

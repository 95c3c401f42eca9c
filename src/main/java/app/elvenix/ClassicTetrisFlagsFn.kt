/*
 * Rebuilds a cell's flags. Crossed is set if the symbol is CLASSIC or the cell is clicked, and
 * empty is set if the symbol is TETRIS or the cell is already empty. Pending and hint are turned
 * off.
 */
package app.elvenix

import app.board.CellState
import gamestate.FieldType

object ClassicTetrisFlagsFn : (CellState) -> CellState {
    override fun invoke(it: CellState): CellState =
        it.copyWithFlags(crossed = it.symbol == FieldType.CLASSIC || it.isClicked, pending = false, empty = it.symbol == FieldType.TETRIS || it.isEmpty, hint = false)
}

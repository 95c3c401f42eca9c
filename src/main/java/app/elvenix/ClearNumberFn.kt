/*
 * Function object that maps a cell to its clearNumber result.
 */
package app.elvenix

import app.board.CellState

object ClearNumberFn : (CellState) -> CellState {
    override fun invoke(it: CellState): CellState = it.clearNumber()
}

/*
 * Copies the cell with clicked set to the inverse of crossed.
 */
package app.elvenix

import app.board.CellState

object ToggleFlagAltFn : (CellState) -> CellState {
    override fun invoke(curr: CellState): CellState =
        curr.copyWithFlags(clicked = !curr.isCrossed)
}

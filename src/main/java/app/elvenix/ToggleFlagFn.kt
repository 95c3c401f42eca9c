/*
 * Returns a copy whose clicked flag is the negation of isCrossed.
 */
package app.elvenix

import app.board.CellState

object ToggleFlagFn : (CellState) -> CellState {
    override fun invoke(curr: CellState): CellState =
        curr.copyWithFlags(clicked = !curr.isCrossed)
}

/*
 * Records a cell's state before and after a change, where after is another name for new.
 */
package app.elvenix

import app.board.CellState

data class ElementChange(
    val before: CellState,
    val new: CellState,
) {

    val after: CellState get() = new
}

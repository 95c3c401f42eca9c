/*
 * Builds a NumberChange from a cell's number and the number that func returns, at the cell's
 * index. toNumberChange only delegates to it.
 */
package app.elvenix

import app.board.CellState

fun CellState.changeWith(func: (CellState) -> CellState): NumberChange {
    val before = number
    val after = func(this).number
    return NumberChange(index, before, after)
}

fun CellState.toNumberChange(func: (CellState) -> CellState): NumberChange = changeWith(func)

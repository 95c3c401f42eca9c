/*
 * Receiver lambda that maps a cell to the result of its reset call.
 */
package game.hints

import app.board.CellState

val firstElementMapper: CellState.() -> CellState = { reset() }

/*
 * Receiver lambda that returns the cell produced by calling toggleHint on it.
 */
package game.hints

import app.board.CellState

val secondElementMapper: CellState.() -> CellState = { toggleHint() }

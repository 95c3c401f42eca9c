/*
 * Receiver lambda that returns toggleHint's result, the same mapping as secondElementMapper.
 */
package game.hints

import app.board.CellState

val secondElementSelector: CellState.() -> CellState = { toggleHint() }

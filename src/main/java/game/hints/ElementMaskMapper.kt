/*
 * Receiver lambda that returns the cell produced by calling clearNumber on it.
 */
package game.hints

import app.board.CellState

val elementMaskMapper: CellState.() -> CellState = { clearNumber() }

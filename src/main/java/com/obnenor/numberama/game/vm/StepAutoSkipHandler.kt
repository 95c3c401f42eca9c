/*
 * No-argument callback that asks the GameViewModel given at construction to update its tutorial
 * state.
 */
package com.obnenor.numberama.game.vm

import app.board.CellState
import gamestate.GameState

internal class StepAutoSkipHandler(private val model: GameViewModel<GameState, CellState>) : () -> Unit {
  override fun invoke() {
    this.model.updateTutorialState()
  }
}

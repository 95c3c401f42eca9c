/*
 * Forwards each GameFieldStateChange to the view model twice, first through postValue on
 * fieldStateChangeData and then through onNext on fieldStateChangeSubject, so both kinds of
 * observer receive every change.
 */
package com.obnenor.numberama.game.vm

import app.board.CellState
import app.board.GameFieldStateChange
import gamestate.GameState

internal class FieldStateChangeListener(private val viewModel: GameViewModel<GameState, CellState>) : (GameFieldStateChange) -> Unit {
  override fun invoke(change: GameFieldStateChange) {
    viewModel.fieldStateChangeData.postValue(change)
    viewModel.fieldStateChangeSubject.onNext(change)
  }
}

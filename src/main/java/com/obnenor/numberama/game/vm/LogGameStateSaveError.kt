/*
 * Logs a Throwable at error level with a fixed message about saving the game state.
 */
package com.obnenor.numberama.game.vm

import logging.Logger2

internal object LogGameStateSaveError : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    Logger2.tree.error(throwable, "error saving game state")
  }
}

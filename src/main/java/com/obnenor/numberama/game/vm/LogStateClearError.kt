/*
 * Logs a Throwable at error level with a fixed message about clearing state after the game ends.
 */
package com.obnenor.numberama.game.vm

import logging.Logger2

internal object LogStateClearError : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    Logger2.tree.error(throwable, "error clearing state after game end")
  }
}

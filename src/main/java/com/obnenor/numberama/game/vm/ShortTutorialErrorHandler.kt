/*
 * For any Throwable, logs one fixed warning that no pairs can be found on the board.
 */
package com.obnenor.numberama.game.vm

import logging.Logger2

object ShortTutorialErrorHandler : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    Logger2.tree.warn("Cannot find any pairs on the board.")
  }
}

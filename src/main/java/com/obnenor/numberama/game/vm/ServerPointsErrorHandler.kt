/*
 * Logs a Throwable at error level with a fixed message about updating points on the server.
 */
package com.obnenor.numberama.game.vm

import logging.Logger2

object ServerPointsErrorHandler : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    Logger2.tree.error(throwable, "error updating points on server")
  }
}

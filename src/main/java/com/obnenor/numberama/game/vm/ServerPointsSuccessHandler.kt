/*
 * Logs a fixed debug message after points are updated on the server; takes no arguments.
 */
package com.obnenor.numberama.game.vm

import logging.Logger2

object ServerPointsSuccessHandler : () -> Unit {
  override fun invoke() {
    Logger2.tree.debug("updated points on server")
  }
}

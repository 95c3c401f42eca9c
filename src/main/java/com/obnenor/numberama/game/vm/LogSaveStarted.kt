/*
 * Logs a fixed debug message about starting to save progress, for any Int it receives.
 */
package com.obnenor.numberama.game.vm

import logging.Logger2

internal object LogSaveStarted : (Int) -> Unit {
  override fun invoke(i: Int) = Logger2.tree.debug("started saving progress to file")
}

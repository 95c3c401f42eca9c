/*
 * Logs a fixed debug message about saving progress to a file, for any Int it receives.
 */
package com.obnenor.numberama.game.vm

import logging.Logger2

internal object LogFileSaved : (Int) -> Unit {
  override fun invoke(i: Int) = Logger2.tree.debug("saved progress to file")
}

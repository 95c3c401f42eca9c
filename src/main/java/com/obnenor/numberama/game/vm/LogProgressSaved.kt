/*
 * Logs a fixed debug message "progress saved"; takes no arguments.
 */
package com.obnenor.numberama.game.vm

import logging.Logger2

internal object LogProgressSaved : () -> Unit {
  override fun invoke(): Unit = Logger2.tree.debug("progress saved")
}

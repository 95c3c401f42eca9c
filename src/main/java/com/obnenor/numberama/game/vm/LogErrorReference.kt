/*
 * Passes each Throwable to the report method of the LogTree given at construction.
 */
package com.obnenor.numberama.game.vm

import logging.Logger2

private class LogErrorReference(private val receiver: Logger2.LogTree) : (Throwable) -> Unit {
  override fun invoke(p1: Throwable) {
    receiver.report(p1)
  }
}

/*
 * Logs a Throwable at error level with the same fixed message as LogFieldStateFetchError, but is
 * public.
 */
package com.obnenor.numberama.game.vm

import logging.Logger2

object LogFieldStateLoadError : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    Logger2.tree.error(throwable, "error getting game field state")
  }
}

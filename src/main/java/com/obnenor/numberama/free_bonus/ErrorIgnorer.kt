/*
 * Error handler that drops every throwable it receives, used for rewarded-stream errors.
 */
package com.obnenor.numberama.free_bonus

object ErrorIgnorer : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    // Ignore
  }
}

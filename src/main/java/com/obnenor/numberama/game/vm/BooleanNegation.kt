/*
 * Returns the opposite of its Boolean argument, for use as a function value.
 */
package com.obnenor.numberama.game.vm

object BooleanNegation : (Boolean) -> Boolean {
  override fun invoke(value: Boolean): Boolean = !value
}

/*
 * Returns its Boolean argument unchanged, for use as a function value.
 */
package com.obnenor.numberama.game.vm

object BooleanIdentity : (Boolean) -> Boolean {
  override fun invoke(value: Boolean): Boolean = value
}

/*
 * True for every index except -1, so 0 and other negatives such as -2 pass.
 */
package com.obnenor.numberama.game.vm

internal object IsValidIndex : (Int) -> Boolean {
  override fun invoke(index: Int): Boolean = index != -1
}

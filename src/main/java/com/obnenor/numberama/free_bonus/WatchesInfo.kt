/*
 * Holds the watches left and the watches required, and DEFAULT (1, 1) is used until counts load.
 */
package com.obnenor.numberama.free_bonus

data class WatchesInfo(
  val leftAmount: Int,
  val totalAmount: Int
) {

  companion object {
    val DEFAULT = WatchesInfo(1, 1)
  }

}

/*
 * Looks up a reward's watch count by its toString key and returns 0 when absent.
 */
package com.obnenor.numberama.free_bonus

import app.shop.ShopReward

internal class RewardCountLookup(
  private val reward: ShopReward
) : (Map<String, Int>) -> Int {
  override fun invoke(watches: Map<String, Int>): Int {
    return watches[reward.toString()] ?: 0
  }
}

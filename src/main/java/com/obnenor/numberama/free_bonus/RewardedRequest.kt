/*
 * Rewarded-ad request that carries the shop product whose reward it unlocks.
 */
package com.obnenor.numberama.free_bonus

import rewards.RewardBase
import app.shop.ShopProductRewarded

class RewardedRequest(
  val shopReward: ShopProductRewarded
) : RewardBase()

/*
 * Pairs a shop reward with the row it came from, as a RewardBase.
 */
package com.obnenor.numberama.shop

import app.shop.ShopReward
import rewards.RewardBase

class ShopRewardedPayload(
    val shopReward: ShopReward,
    val shopRewardedItem: ShopRewardedItem
): RewardBase()

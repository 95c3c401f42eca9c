/*
 * Wraps one ShopItem as a RewardBase, compared by that item.
 */
package com.obnenor.numberama.shop.daily_free_bonus

import com.obnenor.numberama.shop.ShopItem
import rewards.RewardBase

data class FreeDailyGoldenReward(val data: ShopItem) : RewardBase()

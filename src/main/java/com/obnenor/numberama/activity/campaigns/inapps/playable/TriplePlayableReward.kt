/*
 * Holds a shop reward together with its position index and an optional product id.
 */
package com.obnenor.numberama.activity.campaigns.inapps.playable

import app.shop.ShopReward
import rewards.RewardBase

data class TriplePlayableReward(
    val index: Int,
    val productId: String?,
    val reward: ShopReward
) : RewardBase()

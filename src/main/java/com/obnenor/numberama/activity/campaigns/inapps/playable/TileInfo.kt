/*
 * Describes one reward tile: its position, optional product id, reward and whether it is free.
 */
package com.obnenor.numberama.activity.campaigns.inapps.playable

import app.shop.ShopReward

data class TileInfo(
    val index: Int,
    val productId: String?,
    val reward: ShopReward,
    val isFree: Boolean
)

/*
 * Pairs a shop reward with its image's screen position, which may be null.
 */
package com.obnenor.numberama.game.dialogs.prize

import android.graphics.Point
import app.shop.ShopReward

data class GetPrizeRewardData(
    val reward: ShopReward,
    val mainImageLocation: Point?
)

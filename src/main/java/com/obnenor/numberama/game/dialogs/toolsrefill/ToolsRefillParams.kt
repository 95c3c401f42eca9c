/*
 * Bundles a booster type and amount with its rewarded shop product as a RewardBase.
 */
package com.obnenor.numberama.game.dialogs.toolsrefill

import app.shop.ShopProductRewarded
import rewards.RewardBase

class ToolsRefillParams(
    val type: BoosterType,
    val amount: Int,
    val shopProduct: ShopProductRewarded
) : RewardBase()

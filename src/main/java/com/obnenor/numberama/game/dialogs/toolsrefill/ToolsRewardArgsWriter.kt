/*
 * Used as a function, it writes the product id, the serialized reward and an optional campaign
 * event into a Bundle, under the same keys ToolsRewardedDialogFragment reads back.
 */
package com.obnenor.numberama.game.dialogs.toolsrefill

import android.os.Bundle
import app.campaign.CampaignEvent
import app.campaign.putCampaignEvent
import app.shop.ShopProductRewarded

class ToolsRewardArgsWriter(
    private val productId: String,
    private val productReward: ShopProductRewarded,
    private val extras: CampaignEvent?
): (Bundle) -> Unit {
    override fun invoke(args: Bundle) {
        args.putString("arg_product_id", productId)
        //noinspection deprecation
        args.putSerializable("arg_product_reward", productReward)
        args.putCampaignEvent(extras)
    }
}

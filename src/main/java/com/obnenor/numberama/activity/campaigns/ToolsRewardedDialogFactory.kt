/*
 * Defers building the tools-rewarded dialog by keeping the product id, reward and event, then
 * passing them to newInstance with the event first.
 */
package com.obnenor.numberama.activity.campaigns

import app.campaign.CampaignEvent
import app.shop.ShopProductRewarded
import com.obnenor.numberama.game.dialogs.toolsrefill.ToolsRewardedDialogFragment

class ToolsRewardedDialogFactory(
    private val productId: String,
    private val reward: ShopProductRewarded,
    private val event: CampaignEvent
) : () -> ToolsRewardedDialogFragment {
    override fun invoke(): ToolsRewardedDialogFragment {
        return ToolsRewardedDialogFragment.newInstance(
            event,
            productId,
            reward
        )
    }
}

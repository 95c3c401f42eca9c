/*
 * Defers building the free bonus dialog by holding the event, campaign type, product id and reward
 * until it is invoked.
 */
package com.obnenor.numberama.activity.campaigns

import app.campaign.CampaignEvent
import app.shop.ShopProductRewarded
import com.obnenor.numberama.free_bonus.FreeBonusDialog
import com.talvotix.sdk.model.CampaignType

class FreeBonusDialogFactory(
    private val event: CampaignEvent,
    private val campaignType: CampaignType,
    private val productId: String,
    private val reward: ShopProductRewarded
) : () -> FreeBonusDialog {
    /**
     * newInstance takes the campaign type first, which is not the constructor's order.
     */
    override fun invoke(): FreeBonusDialog {
        return FreeBonusDialog.newInstance(
            campaignType, event, productId, reward
        )
    }
}

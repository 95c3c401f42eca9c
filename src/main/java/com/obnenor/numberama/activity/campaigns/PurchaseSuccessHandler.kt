/*
 * After a subscription purchase, closes any open campaign dialog and raises PURCHASE_MADE with
 * properties naming the campaign, its source event and the product bought.
 */
package com.obnenor.numberama.activity.campaigns

import app.campaign.CampaignEvent
import billing.SubscriptionResult

class PurchaseSuccessHandler(private val owner: CampaignHandler) : (SubscriptionResult) -> Unit {
    override fun invoke(it: SubscriptionResult) {
        owner.currentDialog?.closeDialog()
        // A missing name or event becomes an empty string, so all three keys are always present.
        val properties = mapOf(
            Pair("promoName", owner.campaignName ?: ""),
            Pair("promoSource", owner.campaignEvent?.eventName ?: ""),
            Pair("productPurchased", it.productId),
        )
        owner.presentCampaign(CampaignEvent.PURCHASE_MADE, properties)
    }
}

/*
 * When invoked, opens the subscription dialog for the bound campaign and product over the
 * handler's current activity; the Boolean argument is not read. It tracks the campaign close,
 * builds the dialog from the product id, screen source, purchase handler, event and the campaign's
 * type and name, then stores and shows it.
 */
package com.obnenor.numberama.activity.campaigns

import app.campaign.CampaignEvent
import com.obnenor.numberama.activity.campaigns.inapps.buytool.SubscriptionDialogFragment
import com.talvotix.sdk.model.SubscriptionCampaign
import app.shop.ShopProductRewarded
import subscriptions.SubsScreenSource

internal class SubscriptionDialogLauncher(
    private val presenter: CampaignHandler,
    private val campaign: SubscriptionCampaign,
    private val productId: String,
    private val subsScreenSource: SubsScreenSource,
    private val purchaseHandler: ShopProductRewarded,
    private val event: CampaignEvent,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // With no current activity it returns before tracking the close or building a dialog.
        val activity = presenter.currentActivity ?: return
        presenter.tracker.trackClose(campaign.type)

        val dialog =
            SubscriptionDialogFragment.newInstance(
                productId = productId,
                subsScreenSource = subsScreenSource,
                purchaseHandler = purchaseHandler,
                event = event,
                campaignType = campaign.type,
                campaignName = campaign.name,
            )
        // Stored as the handler's current dialog before it is shown with the tag subs_dialog.
        presenter.currentDialog = dialog

        dialog.show(activity.supportFragmentManager, "subs_dialog")
    }
}

/*
 * Maps a product picked in a subscription campaign to the campaign's own subscription product and
 * starts its activation through the handler. Products are matched by productId, and when no
 * campaign product has the picked id, nothing happens. Activation receives the handler's current
 * activity, the campaign's name and type, the event, a subscription screen source mapped from the
 * event, and a PurchaseRetryAction bound to the handler.
 */
package com.obnenor.numberama.activity.campaigns

import app.campaign.CampaignEvent
import com.talvotix.sdk.model.CampaignProduct
import com.talvotix.sdk.model.CampaignSubscriptionProduct
import com.talvotix.sdk.model.SubscriptionCampaign

internal class SubscriptionProductActivator(
    private val event: CampaignEvent,
    private val presenter: CampaignHandler,
    private val campaign: SubscriptionCampaign,
) : (Any?) -> Unit {
    override fun invoke(selectedProduct: Any?) {
        val product =
            (selectedProduct as CampaignProduct)
        val productByBackendID =
            (
                campaign.products.firstOrNull { (it as CampaignSubscriptionProduct).productId == product.productId } as
                    CampaignSubscriptionProduct?
                )
        // Example: a pick with a productId that none of campaign.products carries ends here
        // without any call.
        if (productByBackendID != null) {
            presenter.activationSubscriptionCampaign(
                currentActivity = presenter.currentActivity!!,
                name = campaign.name,
                productId = productByBackendID.productId,
                source = CampaignEventMapper.mapEvent(event),
                event = event,
                type = campaign.type,
                purchaseRetryAction = PurchaseRetryAction(presenter),
            )
        }
    }
}

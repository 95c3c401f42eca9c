/*
 * Serves as the tap callback for one campaign in-app product: it maps the product to a shop
 * product, reports it to the controller, launches its purchase, then records the purchase click
 * under the campaign type.
 */
package app.inapp

import androidx.appcompat.app.AppCompatActivity
import app.campaign.CampaignEvent
import app.category.EventCategoryMapper
import com.talvotix.sdk.model.CampaignInAppProduct
import com.talvotix.sdk.model.InAppCampaign

class InAppProductClickHandler(
    private val controller: InAppScreenController,
    private val campaign: InAppCampaign,
    private val event: CampaignEvent,
    private val activity: AppCompatActivity
) : (CampaignInAppProduct) -> Unit {
    override fun invoke(campaignInApp: CampaignInAppProduct) {
        // The mapped product supplies the reward and currency code passed to the purchase launch
        // below.
        val campaignProduct = controller.productMapper.toShopProduct(campaignInApp)
        controller.onCampaignProducts(campaign.name, event, listOf(campaignProduct))
        controller.purchaseLauncher.launch(
            activity,
            campaignInApp.productId,
            event.analyticsName,
            EventCategoryMapper.toCategory(event),
            campaignProduct.reward,
            campaignProduct.currencyCode,
            false
        )
        controller.campaignAnalytics.trackPurchaseClick(
            campaign.type,
            campaignInApp.productId
        )
    }
}

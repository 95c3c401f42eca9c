/*
 * Writes the arguments for a product purchase screen into a Bundle: product id, subscription
 * screen source, rewarded product, campaign event, and campaign name and type. As a (Bundle) ->
 * Unit, an instance can be passed wherever a bundle-filling function is expected and then invoked
 * with the target bundle.
 */
package com.obnenor.numberama.activity.campaigns.inapps.buytool

import android.os.Bundle
import app.campaign.CampaignEvent
import app.campaign.CampaignEventBundles
import subscriptions.SubsScreenSource
import app.shop.ShopProductRewarded
import com.obnenor.numberama.base.setCampaignName
import com.obnenor.numberama.base.setCampaignType
import com.talvotix.sdk.model.CampaignType

class ProductArgsWriter(
    private val productId: String,
    private val subsScreenSource: SubsScreenSource,
    private val shopProductRewarded: ShopProductRewarded,
    private val inappSource: CampaignEvent,
    private val screenTag: String,
    private val campaignType: CampaignType
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {

        bundle.apply {
            putString("extra_product_id", productId)
            putSerializable("subs_screen_source", subsScreenSource)
            putSerializable("ShopProductRewarded", shopProductRewarded)
            // The campaign event goes through CampaignEventBundles rather than a raw key, so it is
            // read back with CampaignEventBundles.read.
            CampaignEventBundles.write(bundle, inappSource)
            bundle.setCampaignName(screenTag)
            bundle.setCampaignType(campaignType)
        }
    }
}

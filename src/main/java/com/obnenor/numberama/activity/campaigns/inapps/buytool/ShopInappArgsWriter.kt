/*
 * Writes the arguments for an in-app shop offer into a Bundle: the ShopProductInApp itself, the
 * rewarded product, the campaign event, and the campaign name and type. It follows
 * ProductArgsWriter but stores the whole product object instead of an id and a subscription
 * source.
 */
package com.obnenor.numberama.activity.campaigns.inapps.buytool

import android.os.Bundle
import app.campaign.CampaignEvent
import app.campaign.CampaignEventBundles
import app.shop.ShopProductInApp
import app.shop.ShopProductRewarded
import com.obnenor.numberama.base.setCampaignName
import com.obnenor.numberama.base.setCampaignType
import com.talvotix.sdk.model.CampaignType

class ShopInappArgsWriter(
    private val shopInapp: ShopProductInApp,
    private val shopProductRewarded: ShopProductRewarded,
    private val inappSource: CampaignEvent,
    private val screenTag: String,
    private val campaignType: CampaignType
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {

        bundle.apply {

            putSerializable("shop_inapp", shopInapp)
            // Same key as ProductArgsWriter uses for the rewarded product.
            putSerializable("ShopProductRewarded", shopProductRewarded)
            CampaignEventBundles.write(bundle, inappSource)
            bundle.setCampaignName(screenTag)
            bundle.setCampaignType(campaignType)
        }
    }
}

/*
 * Fills a Bundle with campaign arguments: the shop product under the key shop_inapp, the launch
 * event, the placement as campaign name and the campaign type. As a one-argument function object,
 * it can be passed wherever a Bundle-to-Unit lambda is expected.
 */
package com.obnenor.numberama.activity.campaigns.no_ads

import android.os.Bundle
import app.campaign.CampaignEvent
import app.campaign.CampaignEventBundles
import app.shop.ShopProductInApp
import com.obnenor.numberama.base.setCampaignName
import com.obnenor.numberama.base.setCampaignType
import com.talvotix.sdk.model.CampaignType
import kotlin.jvm.internal.Lambda

class CampaignArgsInitializer(
    val shopInApp: ShopProductInApp,
    val launchSource: CampaignEvent,
    val placement: String,
    val campaignType: CampaignType
) : Lambda<Unit>(1), Function1<Bundle, Unit> {
    /**
     * Writes into the caller's bundle in place, so an earlier shop_inapp entry is replaced.
     */
    override fun invoke(bundle: Bundle) {
        with(bundle) {
            putSerializable("shop_inapp", shopInApp)
            CampaignEventBundles.setCampaignEvent(bundle, launchSource)
            bundle.setCampaignName(placement)
            bundle.setCampaignType(campaignType)
        }
    }
}

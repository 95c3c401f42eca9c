/*
 * Writes one in-app offer's arguments into a Bundle when called as a function. It stores the
 * product list, the version flag, the button type, the campaign event, type and name, and the
 * rewarded product under fixed keys.
 */
package com.obnenor.numberama.activity.campaigns.inapps.chooseinapp

import android.os.Bundle
import app.campaign.CampaignEvent
import app.campaign.setCampaignEvent
import com.obnenor.numberama.base.setCampaignName
import com.obnenor.numberama.base.setCampaignType
import com.talvotix.sdk.model.CampaignType
import app.inapp.TripleButtonType
import app.shop.ShopProductInApp
import app.shop.ShopProductRewarded

internal class ArgumentsBundler(
    private val products: ArrayList<ShopProductInApp>,
    private val newVersion: Boolean,
    private val tripleButtonType: TripleButtonType?,
    private val rewardData: CampaignEvent?,
    private val campaignType: CampaignType?,
    private val source: String,
    private val shopProductRewarded: ShopProductRewarded
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        // The products are copied into a new ArrayList before being stored.
        bundle.putSerializable("products", ArrayList(products))
        bundle.putBoolean("new_version", newVersion)
        // A null button type is stored as -1, so a reader must treat -1 as absent rather than as
        // an ordinal.
        bundle.putInt("TripleButtonType", tripleButtonType?.ordinal?:-1)
        bundle.setCampaignEvent(rewardData)
        // The campaign type is written only when non-null, while the event is passed on even when
        // null.
        campaignType?.let { bundle.setCampaignType(it) }
        bundle.setCampaignName(source)
        bundle.putSerializable("ShopProductRewarded", shopProductRewarded)
    }
}

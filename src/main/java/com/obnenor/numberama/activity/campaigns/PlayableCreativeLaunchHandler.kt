/*
 * Callback that takes a Boolean and asks the owning CampaignHandler to present a mixed campaign's
 * playable creative with the captured event and products.
 */
package com.obnenor.numberama.activity.campaigns

import app.campaign.CampaignEvent
import app.shop.ShopProduct
import com.talvotix.sdk.model.MixedCampaign
import com.talvotix.sdk.model.internal.Creative
import com.talvotix.sdk.model.internal.PlayableCreative

class PlayableCreativeLaunchHandler(
    private val owner: CampaignHandler,
    private val campaign: MixedCampaign,
    creative: PlayableCreative,
    private val event: CampaignEvent,
    items: ArrayList<ShopProduct>,
) : (Boolean) -> Unit {

    private val creative: Creative = creative
    private val items: List<ShopProduct> = items

    /**
     * The flag is ignored. The stored creative and list are cast back to PlayableCreative and
     * ArrayList, and this holds because the constructor accepts only those types.
     */
    override fun invoke(p1: Boolean) {
        owner.presentMixedPlayable(
            campaign,
            creative as PlayableCreative,
            event,
            items as ArrayList<ShopProduct>
        )
    }

}

/*
 * Writes the come-back bonus dialog's arguments into a Bundle: the product id under the fragment's
 * key, the reward as a Serializable, and the campaign event.
 */
package com.obnenor.numberama.shop.reward.free

import android.os.Bundle
import app.campaign.CampaignEvent
import app.campaign.putCampaignEvent
import app.shop.ShopReward

class ComeBackBonusArgsBuilder(
    private val campaignEvent: CampaignEvent,
    private val productId: String,
    private val reward: ShopReward,
) : (Bundle) -> Unit {

    override fun invoke(bundle: Bundle) {
        bundle.putString(ComeBackBonusDialogFragment.ARG_PRODUCT_ID, productId)
        bundle.putSerializable("arg_reward_given", reward)
        bundle.putCampaignEvent(campaignEvent)
    }
}

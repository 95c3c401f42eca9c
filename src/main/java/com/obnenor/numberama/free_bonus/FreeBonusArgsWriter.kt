/*
 * Fills an argument Bundle for the free-bonus screen with the product id, the rewarded shop
 * product, the campaign type and the campaign event.
 */
package com.obnenor.numberama.free_bonus

import android.os.Bundle
import app.campaign.CampaignEvent
import app.campaign.setCampaignEvent
import com.obnenor.numberama.base.setCampaignType
import com.talvotix.sdk.model.CampaignType
import app.shop.ShopProductRewarded

internal class FreeBonusArgsWriter(
  private val campaignEvent: CampaignEvent,
  private val type: CampaignType,
  private val productId: String,
  private val shopReward: ShopProductRewarded,
) : (Bundle) -> Unit {
  override fun invoke(args: Bundle) {
    // These keys are local constants, so any code that reads these arguments must use the same
    // literal strings.
    val REWARD_EXTRA = "shop_reward"
    val PRODUCT_ID_EXTRA = "arg_product_id"
    args.putString(PRODUCT_ID_EXTRA, productId)
    args.putSerializable(REWARD_EXTRA, shopReward)
    args.setCampaignType(type)
    args.setCampaignEvent(campaignEvent)
  }
}

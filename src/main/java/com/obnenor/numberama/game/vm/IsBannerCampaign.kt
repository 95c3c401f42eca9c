/*
 * Predicate that is true when the Campaign is a BannerCampaign or a subtype of it.
 */
package com.obnenor.numberama.game.vm

import com.talvotix.sdk.model.BannerCampaign
import com.talvotix.sdk.model.Campaign

object IsBannerCampaign : (Campaign) -> Boolean {
  override fun invoke(campaign: Campaign): Boolean = campaign is BannerCampaign
}

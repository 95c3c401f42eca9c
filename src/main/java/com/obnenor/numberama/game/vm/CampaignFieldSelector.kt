/*
 * Maps a CampaignImpression2 to its campaign property, typed as Any? for generic callers.
 */
package com.obnenor.numberama.game.vm

import com.obnenor.numberama.activity.campaigns.CampaignImpression2

private object CampaignFieldSelector : (CampaignImpression2) -> Any? {
  override fun invoke(impressionHolder: CampaignImpression2): Any? = impressionHolder.campaign
}

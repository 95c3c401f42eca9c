/*
 * Bundles a campaign, the event it came with and optional params; toString prints it under the
 * name CampaignImpression.
 */
package com.obnenor.numberama.activity.campaigns

import app.campaign.CampaignEvent
import com.talvotix.sdk.model.Campaign

data class CampaignImpression2(
	val campaign: Campaign,
	val event: CampaignEvent,
	val params: Map<String, Any>?
) {
	override fun toString(): String =
		"CampaignImpression(campaign=$campaign, event=$event, params=$params)"
}

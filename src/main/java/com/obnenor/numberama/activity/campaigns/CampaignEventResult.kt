package com.obnenor.numberama.activity.campaigns

import app.campaign.CampaignEvent
import com.talvotix.sdk.model.Campaign

/** A campaign found for an app event, with the arguments its screen is opened with. */
data class CampaignEventResult(
    val campaign: Campaign,
    val event: CampaignEvent,
    val args: Map<String, Any>?
)

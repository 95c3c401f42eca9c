/*
 * A notification campaign carrying only type, info and a creative.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.Creative

data class NotificationCampaign(
    override val type: CampaignType,
    override val info: CampaignInfo,
    override val creative: Creative
) : Campaign(), ICampaignWithCreative {
    /**
     * It has no nested campaigns, so the argument is ignored and a plain copy is returned.
     */
    override fun copyCampaign(nestedCampaigns: List<NestedCampaign>?): NotificationCampaign {
        return copy()
    }
}

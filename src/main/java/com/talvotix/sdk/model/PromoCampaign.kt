/*
 * A campaign that sends the user to a promo destination shown through its creative.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.Creative

open class PromoCampaign(
    override val type: CampaignType,
    override val info: CampaignInfo,
    override val creative: Creative,
    val destination: PromoDestination
) : Campaign(), ICampaignWithCreative {
    /**
     * Copies the same fields; the argument is ignored because this campaign has no nested list.
     */
    override fun copyCampaign(nestedCampaigns: List<NestedCampaign>?): PromoCampaign {
        return PromoCampaign(type, info, creative, destination)
    }
}

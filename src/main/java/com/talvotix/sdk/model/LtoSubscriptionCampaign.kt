/*
 * Adds an LtoContext to a subscription campaign, reports the campaign name as its offer name, and
 * rebuilds itself through copyCampaign.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.Creative

class LtoSubscriptionCampaign(
    type: CampaignType,
    info: CampaignInfo,
    creative: Creative,
    nestedCampaigns: List<NestedCampaign>,
    override val ltoContext: LtoContext
) : SubscriptionCampaign(type, info, creative, nestedCampaigns), ILtoCampaign {

    override val offerName: String
        get() = name

    /**
     * A null list keeps the current nested campaigns; other fields carry over.
     */
    override fun copyCampaign(nestedCampaigns: List<NestedCampaign>?):LtoSubscriptionCampaign {
        return LtoSubscriptionCampaign(
            type,
            info,
            creative,
            nestedCampaigns ?: this.nestedCampaigns,
            ltoContext
        )
    }
}

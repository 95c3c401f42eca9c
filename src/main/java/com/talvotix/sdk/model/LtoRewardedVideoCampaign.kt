/*
 * Adds an LtoContext to a rewarded video campaign, reports the campaign name as its offer name,
 * opens clone to public callers and rebuilds itself through copyCampaign.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.Creative

class LtoRewardedVideoCampaign(
    type: CampaignType,
    info: CampaignInfo,
    creative: Creative,
    nestedCampaigns: List<NestedCampaign>,
    override val ltoContext: LtoContext
) : RewardedVideoCampaign(type, info, creative, nestedCampaigns), ILtoCampaign {
    override val offerName: String
        get() = name

    /**
     * Widens the inherited clone to public; the result comes from super.clone() and is typed Any,
     * so callers must cast it.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun copyCampaign(nestedCampaigns: List<NestedCampaign>?): LtoRewardedVideoCampaign {
        return LtoRewardedVideoCampaign(
            type,
            info,
            creative,
            nestedCampaigns ?: this.nestedCampaigns,
            ltoContext
        )
    }
}

/*
 * Wraps a rewarded-video campaign's type, info, creative and nested campaigns, and derives its
 * rewarded products from the nested campaigns.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.Creative

open class RewardedVideoCampaign internal constructor(
    override val type: CampaignType,
    override val info: CampaignInfo,
    override val creative: Creative,
    internal override val nestedCampaigns: List<NestedCampaign>
) : Campaign(), ICampaignWithCreative, ICampaignWithProducts, Cloneable {

    /**
     * Public override returning Any, so callers must cast the clone back to RewardedVideoCampaign.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Rebuilt on each read, with one product per nested campaign in the same order; a null count
     * becomes 0.
     */
    override val products: List<CampaignRewardedProduct>
        get() = nestedCampaigns.map { nestedCampaign ->
            CampaignRewardedProduct(
                nestedCampaign.productId,
                nestedCampaign.productContext,
                nestedCampaign.creativeModel?.cardCreative,
                nestedCampaign.count ?: 0
            )
        }

    /**
     * A null argument keeps the existing nested list.
     */
    internal override fun copyCampaign(nestedCampaigns: List<NestedCampaign>?): RewardedVideoCampaign {
        return RewardedVideoCampaign(type, info, creative, nestedCampaigns ?: this.nestedCampaigns)
    }

}

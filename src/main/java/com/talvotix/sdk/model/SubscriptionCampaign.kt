/*
 * Wraps a subscription campaign's type, info, creative and nested campaigns, and derives
 * subscription products from the nested campaigns; unlike the rewarded variant, it carries no
 * count and is not Cloneable.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.Creative

open class SubscriptionCampaign internal constructor(
    override val type: CampaignType,
    override val info: CampaignInfo,
    override val creative: Creative,
    internal override val nestedCampaigns: List<NestedCampaign>
) : Campaign(), ICampaignWithCreative, ICampaignWithProducts {

    /**
     * Rebuilt on each read, with one product per nested campaign in order; a null creative model
     * gives a null card creative.
     */
    override val products: List<CampaignSubscriptionProduct>
        get() = nestedCampaigns.map { nestedCampaign ->
            CampaignSubscriptionProduct(
                nestedCampaign.productId,
                nestedCampaign.productContext,
                nestedCampaign.creativeModel?.cardCreative
            )
        }

    /**
     * Passing null keeps the current nested list.
     */
    internal override fun copyCampaign(nestedCampaigns: List<NestedCampaign>?): SubscriptionCampaign {
        return SubscriptionCampaign(type, info, creative, nestedCampaigns ?: this.nestedCampaigns)
    }

}

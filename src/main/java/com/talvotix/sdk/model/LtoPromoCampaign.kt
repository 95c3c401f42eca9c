/*
 * Adds an LtoContext to a promo campaign and reports the campaign name as its offer name.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.Creative

class LtoPromoCampaign(
    type: CampaignType,
    info: CampaignInfo,
    creative: Creative,
    destination: PromoDestination,
    override val ltoContext: LtoContext
) : PromoCampaign(type, info, creative, destination), ILtoCampaign {
    override val offerName: String
        get() = name

    /**
     * Promo campaigns carry a destination rather than nested campaigns, so the copy ignores the
     * argument and reuses every current field.
     */
    override fun copyCampaign(nestedCampaigns: List<NestedCampaign>?): LtoPromoCampaign {
        return LtoPromoCampaign(type, info, creative, destination, ltoContext)
    }
}

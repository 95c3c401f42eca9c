/*
 * Adds an LtoContext to a mixed campaign, reports the campaign name as its offer name, and
 * rebuilds itself through copyCampaign.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.Creative

class LtoMixedCampaign(
    type: CampaignType,
    info: CampaignInfo,
    creative: Creative,
    nestedCampaigns: List<NestedCampaign>,
    override val ltoContext: LtoContext
) : MixedCampaign(type, info, creative, nestedCampaigns), ILtoCampaign {
    override val offerName: String
        get() = name

    /**
     * A null list keeps the current nested campaigns; all other fields are carried over unchanged.
     */
    override fun copyCampaign(nestedCampaigns: List<NestedCampaign>?): LtoMixedCampaign {
        return LtoMixedCampaign(
            type,
            info,
            creative,
            nestedCampaigns ?: this.nestedCampaigns,
            ltoContext
        )
    }
}

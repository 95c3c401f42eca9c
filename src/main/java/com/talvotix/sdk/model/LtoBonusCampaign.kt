/*
 * Adds an LTO context to a bonus campaign; copies keep that context, and the offer name is the
 * campaign name.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.Creative

public class LtoBonusCampaign internal constructor(
    type: CampaignType,
    info: CampaignInfo,
    creative: Creative,
    nestedCampaigns: List<NestedCampaign>,
    override val ltoContext: LtoContext
) : BonusCampaign(type, info, creative, nestedCampaigns), ILtoCampaign {

    override fun copyCampaign(nestedCampaigns: List<NestedCampaign>?): LtoBonusCampaign {
        // Null keeps the current nested campaigns, and the same LtoContext instance is reused.
        return LtoBonusCampaign(
            type,
            info,
            creative,
            nestedCampaigns ?: this.nestedCampaigns,
            ltoContext
        )
    }

    override val offerName: String
        get() = name
}

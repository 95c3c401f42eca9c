/*
 * A subscription campaign that also implements LtoCampaign by carrying an ltoContext; its
 * creative, products and child campaigns are all inherited from SubscriptionCampaign.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.CustomCreative

internal class LtoSubscriptionCampaign(type: CampaignType,
                                       info: CampaignInfo,
                                       creative: CustomCreative,
                                       nestedCampaigns: List<NestedCampaign>,
                                       override val ltoContext: LtoContext)
    : SubscriptionCampaign(type, info, creative, nestedCampaigns), LtoCampaign {

    /**
     * The offer name is the inherited campaign name, not a separate stored value.
     */
    override val offerName: String
        get() = name
}

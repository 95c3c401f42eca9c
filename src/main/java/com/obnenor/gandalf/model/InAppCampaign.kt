/*
 * A campaign that carries a creative and passes its type, info and nested campaigns on to
 * BaseInAppCampaign.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.Creative

open class InAppCampaign(
    type: CampaignType,
    info: CampaignInfo,
    val creative: Creative,
    nestedCampaigns: List<NestedCampaign>
) : BaseInAppCampaign(type, info, nestedCampaigns)

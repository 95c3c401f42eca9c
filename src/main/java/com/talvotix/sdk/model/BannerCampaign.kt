/*
 * Campaign carrying a BannerPosition alongside type and info.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.BannerPosition

data class BannerCampaign(
    override val type: CampaignType,
    override val info: CampaignInfo,
    val position: BannerPosition
) : Campaign() {

    /**
     * Ignores nestedCampaigns and returns an equal copy.
     */
    override fun copyCampaign(nestedCampaigns: List<NestedCampaign>?): BannerCampaign = copy()
}

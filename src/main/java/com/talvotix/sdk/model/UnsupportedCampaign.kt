/*
 * Wraps a campaign whose type is not handled and logs its info on construction; copying ignores
 * the nested campaigns argument.
 */
package com.talvotix.sdk.model

import sdk.data.TalvotixLog

data class UnsupportedCampaign(
    override val type: CampaignType,
    override val info: CampaignInfo
) : Campaign() {

    init {
        TalvotixLog.d("Unsupported campaign detected (=$info)")
    }

    override fun copyCampaign(nestedCampaigns: List<NestedCampaign>?): UnsupportedCampaign {
        val copy = this.copy()
        return copy
    }
}

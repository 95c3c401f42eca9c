/*
 * Models an interstitial campaign that shows a splash screen and holds no nested campaigns.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.Splashscreen

public data class InterstitialCampaign internal constructor(
    override val type: CampaignType,
    override val info: CampaignInfo,
    val splash: Splashscreen
) : Campaign() {

    override fun copyCampaign(nestedCampaigns: List<NestedCampaign>?): InterstitialCampaign {
        // Returns an equal copy, whatever list is passed.
        return copy()
    }
}

package com.obnenor.gandalf.model

/**
 * Only REWARDED_VIDEO has a nested type, so only it returns true.
 */
val CampaignType.supportNestedAdsCampaigns:Boolean
    get() = nestedCampaignType != null

val CampaignType.nestedCampaignType:String?
    get() = when(this) {
        CampaignType.REWARDED_VIDEO -> "nested_rewarded_video"
        else                        -> null
    }

internal fun CampaignType.isAdsCampaign(): Boolean {
    return this == CampaignType.INTERSTITIAL || this == CampaignType.REWARDED_VIDEO || this == CampaignType.BANNER
}

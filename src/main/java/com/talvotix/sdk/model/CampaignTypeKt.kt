@file:JvmName("CampaignTypeKt")

package com.talvotix.sdk.model

/**
 * Only rewarded-video and mixed types, limited-time or not, have a nested type; null means none.
 */
internal fun CampaignType.getNestedCampaignType(): String? = when (this) {
    CampaignType.REWARDED_VIDEO,
    CampaignType.LTO_REWARDED_VIDEO,
    -> "nested_rewarded_video"

    CampaignType.MIXED,
    CampaignType.LTO_MIXED,
     -> "nested_mixed"

    else -> null
}

/**
 * Same four types for which getNestedCampaignType returns non-null.
 */
internal fun getRewardCampaignTypes(): Set<CampaignType> = setOf(
    CampaignType.REWARDED_VIDEO,
    CampaignType.LTO_REWARDED_VIDEO,
    CampaignType.MIXED,
    CampaignType.LTO_MIXED
)

internal fun CampaignType.getSupportNestedAdsCampaigns(): Boolean = getNestedCampaignType() != null

/**
 * Also covers interstitial and banner, which have no nested type.
 */
internal fun CampaignType.isAdsCampaign(): Boolean =
    this == CampaignType.INTERSTITIAL
            || this == CampaignType.BANNER
            || this == CampaignType.REWARDED_VIDEO
            || this == CampaignType.LTO_REWARDED_VIDEO
            || this == CampaignType.MIXED
            || this == CampaignType.LTO_MIXED

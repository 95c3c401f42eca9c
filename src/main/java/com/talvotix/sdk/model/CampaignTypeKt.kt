/*
 * Groups CampaignType values. nestedCampaignType returns a nested type string only for
 * rewarded-video and mixed types, plus their LTO variants. rewardCampaignTypes and
 * supportNestedAdsCampaigns cover those same four types. isAdsCampaign adds interstitial and
 * banner to them.
 */
@file:JvmName("CampaignTypeKt")

package com.talvotix.sdk.model

val CampaignType.nestedCampaignType: String? get() = when (this) {
    CampaignType.REWARDED_VIDEO,
    CampaignType.LTO_REWARDED_VIDEO,
    -> "nested_rewarded_video"

    CampaignType.MIXED,
    CampaignType.LTO_MIXED,
     -> "nested_mixed"

    else -> null
}

val rewardCampaignTypes: Set<CampaignType> = setOf(
    CampaignType.REWARDED_VIDEO,
    CampaignType.LTO_REWARDED_VIDEO,
    CampaignType.MIXED,
    CampaignType.LTO_MIXED
)

/**
 * This is true for exactly the four types in rewardCampaignTypes, because only they get a non-null
 * nested type.
 */
val CampaignType.supportNestedAdsCampaigns: Boolean get() = nestedCampaignType != null

internal fun CampaignType.isAdsCampaign(): Boolean =
    this == CampaignType.INTERSTITIAL
            || this == CampaignType.BANNER
            || this == CampaignType.REWARDED_VIDEO
            || this == CampaignType.LTO_REWARDED_VIDEO
            || this == CampaignType.MIXED
            || this == CampaignType.LTO_MIXED

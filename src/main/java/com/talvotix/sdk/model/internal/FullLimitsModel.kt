package com.talvotix.sdk.model.internal

import com.talvotix.sdk.model.CampaignType

/**
 * Data class to hold full limits data.
 * @property globalIntervalSeconds Global interval between impressions, in seconds. Can be null.
 * @property interstitialIntervalSeconds Global interstitial interval between impressions, in seconds. Can be null.
 * @property rewardedInterstitialIntervalSeconds Global rewarded interstitial interval between impressions, in seconds. Can be null.
 * @property impressionsPerSession Amount of impressions during a session. Can be null.
 * @property campaignTypeLimits Map containing campaign type specific limits.
 */
data class FullLimitsModel(
    val globalIntervalSeconds: Double?,
    val interstitialIntervalSeconds: Double?,
    val rewardedInterstitialIntervalSeconds: Double?,
    val impressionsPerSession: Int?,
    val campaignTypeLimits: MutableMap<CampaignType, FullImpressionLimitsModel>
)

@file:JvmName("CampaignImpressionKt")

package com.talvotix.sdk.model

/**
 * Parts are joined with "-" unescaped, e.g. "sale", "shop" and rawValue "r" give "sale-shop-r".
 */
fun keyCampaignWithSource(campaignName: String, source: String, type: ImpressionSource.SourceType): String =
    campaignName + "-" + source + "-" + type.rawValue

fun keyCampaignWithSourceType(campaignName: String, type: ImpressionSource.SourceType): String =
    campaignName + "-" + type.rawValue

fun keyCampaignTypeWithSourceType(campaignType: CampaignType, sourceType: ImpressionSource.SourceType): String =
    campaignType.rawValue + "-" + sourceType.rawValue

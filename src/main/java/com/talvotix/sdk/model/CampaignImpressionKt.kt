/*
 * Builds string keys by joining a campaign name or campaign type with source parts, separated by
 * dashes and ending in the source type's rawValue.
 */
@file:JvmName("CampaignImpressionKt")

package com.talvotix.sdk.model

/**
 * Example: "promo" with source "home" gives "promo-home-" followed by the type's rawValue.
 */
fun String.keyCampaignWithSource(source: String, type: ImpressionSource.SourceType): String =
    this + "-" + source + "-" + type.rawValue

fun String.keyCampaignWithSourceType(type: ImpressionSource.SourceType): String =
    this + "-" + type.rawValue

fun CampaignType.keyCampaignTypeWithSourceType(sourceType: ImpressionSource.SourceType): String =
    rawValue + "-" + sourceType.rawValue

/*
 * Lists the campaign types a payload can name. Each wire string is written twice: once in
 * @SerializedName, which Gson uses when parsing, and once in rawValue, which code reads at
 * runtime. When a type is added or renamed, both copies must match. Several wire strings differ
 * from the constant names.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

/**
 * rawValue repeats the serialized name so the string is available without Gson.
 */
enum class CampaignType(val rawValue: String) {
    @SerializedName("subscription")
    SUBSCRIPTION("subscription"),

    @SerializedName("interstitial")
    INTERSTITIAL("interstitial"),

    /**
     * The wire string "rate_and_review_custom" does not follow the constant name.
     */
    @SerializedName("rate_and_review_custom")
    RATE_REVIEW("rate_and_review_custom"),

    @SerializedName("banner")
    BANNER("banner"),

    @SerializedName("rewarded_video")
    REWARDED_VIDEO("rewarded_video"),

    @SerializedName("cross_promo")
    CROSS_PROMO("cross_promo"),

    @SerializedName("external")
    EXTERNAL("external"),

    @SerializedName("inapp")
    INAPP("inapp"),

    @SerializedName("limited_time_offer")
    LTO_INAPP("limited_time_offer"),

    @SerializedName("subscription_limited_time_offer")
    LTO_SUBSCRIPTION("subscription_limited_time_offer"),

    @SerializedName("external_limited_time_offer")
    LTO_EXTERNAL("external_limited_time_offer"),

    @SerializedName("cross_promo_limited_time_offer")
    LTO_CROSS_PROMO("cross_promo_limited_time_offer"),

    @SerializedName("rewarded_video_limited_time_offer")
    LTO_REWARDED_VIDEO("rewarded_video_limited_time_offer"),

    @SerializedName("notification")
    NOTIFICATION("notification"),

    /**
     * BONUS is parsed from "bonus_inapp", not "bonus".
     */
    @SerializedName("bonus_inapp")
    BONUS("bonus_inapp"),

    @SerializedName("bonus_limited_time_offer")
    LTO_BONUS("bonus_limited_time_offer"),

    @SerializedName("mixed")
    MIXED("mixed"),

    @SerializedName("mixed_limited_time_offer")
    LTO_MIXED("mixed_limited_time_offer"),

    UNSUPPORTED("unsupported")
}

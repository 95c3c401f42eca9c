/*
 * Lists campaign kinds with their wire names, and adds helpers that classify a kind as an ads
 * campaign or as a host of nested ads campaigns.
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

val CampaignType.supportNestedAdsCampaigns:Boolean
    get() = nestedCampaignType != null

val CampaignType.nestedCampaignType:String?
    get() = when(this) {
        CampaignType.REWARDED_VIDEO -> "nested_rewarded_video"
        else                        -> null
    }

internal fun CampaignType.isAdsCampaign(): Boolean {
    // INTERSTITIAL, REWARDED_VIDEO and BANNER count as ads; every other type, including
    // UNSUPPORTED, does not.
    return this == CampaignType.INTERSTITIAL || this == CampaignType.REWARDED_VIDEO || this == CampaignType.BANNER
}

enum class CampaignType (val rawValue:String) {
    @SerializedName("subscription") SUBSCRIPTION("subscription"),
    @SerializedName("multi_button_subscription") MULTI_SUBSCRIPTION("multi_button_subscription"),
    @SerializedName("interstitial") INTERSTITIAL("interstitial"),
    @SerializedName("rate_and_review_custom") RATE_REVIEW("rate_and_review_custom"),
    @SerializedName("banner") BANNER("banner"),
    @SerializedName("rewarded_video") REWARDED_VIDEO("rewarded_video"),
    @SerializedName("cross_promo") CROSS_PROMO("cross_promo"),
    @SerializedName("external") EXTERNAL("external"),
    @SerializedName("inapp") INAPP("inapp"),
    @SerializedName("limited_time_offer") LTO_INAPP("limited_time_offer"),
    @SerializedName("subscription_limited_time_offer") LTO_SUBSCRIPTION("subscription_limited_time_offer"),
    @SerializedName("external_limited_time_offer") LTO_EXTERNAL("external_limited_time_offer"),
    @SerializedName("cross_promo_limited_time_offer") LTO_CROSS_PROMO("cross_promo_limited_time_offer"),
    @SerializedName("notification") NOTIFICATION("notification"),
    UNSUPPORTED("unsupported"),
}

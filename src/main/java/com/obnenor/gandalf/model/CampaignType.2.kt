package com.obnenor.gandalf.model

import hi.c_2

/**
 * rawValue repeats each entry's c_2 string; keep the two identical when adding a type.
 */
enum class CampaignType (val rawValue:String) {
    @c_2("subscription") SUBSCRIPTION("subscription"),
    @c_2("multi_button_subscription") MULTI_SUBSCRIPTION("multi_button_subscription"),
    @c_2("interstitial") INTERSTITIAL("interstitial"),
    @c_2("rate_and_review_custom") RATE_REVIEW("rate_and_review_custom"),
    @c_2("banner") BANNER("banner"),
    @c_2("rewarded_video") REWARDED_VIDEO("rewarded_video"),
    @c_2("cross_promo") CROSS_PROMO("cross_promo"),
    @c_2("external") EXTERNAL("external"),
    @c_2("inapp") INAPP("inapp"),
    @c_2("limited_time_offer") LTO_INAPP("limited_time_offer"),
    @c_2("subscription_limited_time_offer") LTO_SUBSCRIPTION("subscription_limited_time_offer"),
    @c_2("external_limited_time_offer") LTO_EXTERNAL("external_limited_time_offer"),
    @c_2("cross_promo_limited_time_offer") LTO_CROSS_PROMO("cross_promo_limited_time_offer"),
    @c_2("notification") NOTIFICATION("notification"),
    /**
     * UNSUPPORTED alone has no c_2 annotation, so only its rawValue names it.
     */
    UNSUPPORTED("unsupported"),
}

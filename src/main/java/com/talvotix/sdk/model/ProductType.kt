/*
 * Product kinds that Gson maps from their *_product_id strings; NestedCampaign.limits chooses a
 * limit group by this value.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

enum class ProductType {
    @SerializedName("consumable_product_id")
    CONSUMABLE,

    @SerializedName("non_consumable_product_id")
    NON_CONSUMABLE,

    /**
     * SUBSCRIPTION has no limit group, so NestedCampaign.limits returns null for it.
     */
    @SerializedName("subscription_product_id")
    SUBSCRIPTION,

    @SerializedName("rewarded_product_id")
    REWARDED,

    @SerializedName("bonus_product_id")
    BONUS,

    @SerializedName("info_product_id")
    INFO,

    @SerializedName("external_product_id")
    EXTERNAL_LINK,

    @SerializedName("deeplink_product_id")
    DEEP_LINK,

    @SerializedName("cross_promo_product_id")
    CROSS_PROMO;
}

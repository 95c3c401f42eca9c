/*
 * Maps the JSON product-id kind to a product type through its serialized names.
 */
package com.obnenor.gandalf.model

import gson.SerializedName

internal enum class ProductType {
    @SerializedName("consumable_product_id")
    CONSUMABLE,
    @SerializedName("non_consumable_product_id")
    NON_CONSUMABLE,
    @SerializedName("subscription_product_id")
    SUBSCRIPTION,
    @SerializedName("rewarded_product_id")
    REWARDED,
    UNKNOWN;

    /**
     * True only for CONSUMABLE and NON_CONSUMABLE; SUBSCRIPTION, REWARDED and UNKNOWN return
     * false.
     */
    fun isInapp() = this == CONSUMABLE || this == NON_CONSUMABLE
}

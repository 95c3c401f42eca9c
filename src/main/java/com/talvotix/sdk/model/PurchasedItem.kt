/*
 * Gson model of one purchase, with the product read from the "key" field.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

class PurchasedItem {
    @SerializedName("key")
    lateinit var product: String
}

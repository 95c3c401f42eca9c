/*
 * Describes a default product by a required id, an optional ProductType and a context map that
 * stays empty when absent.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

class DefaultProduct {

    @SerializedName("product_id")
    lateinit var productId: String

    @SerializedName("type")
    var type: ProductType? = null

    @SerializedName("product_context")
    var productContext: Map<String, Any> = emptyMap()
}

/*
 * Gson-mapped product entry nested in a campaign; productId and name are lateinit, so reading one
 * that Gson never set throws.
 */
package com.obnenor.gandalf.model

import gson.SerializedName

internal class NestedCampaign {
    @SerializedName("type")
    var type: ProductType? = null
    @SerializedName("product_id")
    lateinit var productId: String
    @SerializedName("name")
    lateinit var name: String
    @SerializedName("count")
    var count: Int? = null
    @SerializedName("product_context")
    var productContext: Map<String, Any>? = null
}

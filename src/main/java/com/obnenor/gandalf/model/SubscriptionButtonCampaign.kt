/*
 * A Gson-mapped button of a multi-subscription campaign, with a required product id and name.
 */
package com.obnenor.gandalf.model

import gson.SerializedName

internal class SubscriptionButtonCampaign {
    @SerializedName("product_id")
    lateinit var productId: String
    @SerializedName("name")
    lateinit var name: String
}

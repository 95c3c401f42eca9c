/*
 * Response body read by Gson: an id and the result object, which stays an empty CampaignsContext
 * when the key is absent.
 */
package com.talvotix.sdk.network.model

import com.talvotix.sdk.model.CampaignsContext
import com.google.gson.annotations.SerializedName

class ContextResponse {
    @SerializedName("id")
    var id: String? = null
    @SerializedName("result")
    var context: CampaignsContext = CampaignsContext()
}

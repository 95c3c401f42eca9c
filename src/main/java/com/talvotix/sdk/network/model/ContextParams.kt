/*
 * Request parameters for the context call. Gson writes each field under a different JSON key, and
 * only the three acquisition fields may be null.
 */
package com.talvotix.sdk.network.model

import com.google.gson.annotations.SerializedName

data class ContextParams(
    @SerializedName("denied_testing_campaign_types")
    val disabledCampaignTypes: Set<String>,
    @SerializedName("media_source")
    val network:String?,
    @SerializedName("acquisition_campaign_name")
    val campaign: String?,
    @SerializedName("acquisition_ad_group_name")
    val adGroup: String?
)

/*
 * Params payload whose campaign-type set Gson writes as denied_testing_campaign_types.
 */
package com.obnenor.gandalf.network.model

import com.google.gson.annotations.SerializedName

data class ContextParams(
        @SerializedName("denied_testing_campaign_types")
        val disabledCampaignTypes: Set<String>
): Params

package com.talvotix.sdk.network.model

import t7.c

/**
 * The property names differ from their tags, so renaming a property leaves the tag unchanged.
 */
internal data class ContextParams(
    @c("denied_testing_campaign_types")
    val disabledCampaignTypes: Set<String>,
    @c("media_source")
    val network:String?,
    @c("acquisition_campaign_name")
    val campaign: String?,
    @c("acquisition_ad_group_name")
    val adGroup: String?
)

/*
 * Campaign that also carries a Creative alongside its base info.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.Creative

interface ICampaignWithCreative : ICampaign {
    val creative: Creative
}

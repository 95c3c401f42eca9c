package com.talvotix.sdk.network.model

import com.talvotix.sdk.model.CampaignsContext
import t7.c

internal class ContextResponse {
    @c("id")
    var id: String? = null
    @c("result")
    var context: CampaignsContext = CampaignsContext()
}

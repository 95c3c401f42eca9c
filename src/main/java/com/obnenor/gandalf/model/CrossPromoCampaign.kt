/*
 * Campaign promoting another app by its id, with optional image and system-alert creatives that
 * default to null.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.ImageCreative
import com.obnenor.gandalf.model.internal.SystemAlertCreative

class CrossPromoCampaign(
    type: CampaignType,
    info: CampaignInfo,
    val promotedAppId: String,
    val image: ImageCreative? = null,
    val alert: SystemAlertCreative? = null
) : Campaign(info, type)

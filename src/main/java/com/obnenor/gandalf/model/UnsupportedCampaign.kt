/*
 * A campaign with only the base fields; every construction logs its info as unsupported.
 */
package com.obnenor.gandalf.model

import logging.Logger

internal class UnsupportedCampaign(type: CampaignType, info: CampaignInfo) : Campaign(info = info, type = type) {
    init {
        Logger.log("Unsupported campaign detected (=$info)")
    }
}

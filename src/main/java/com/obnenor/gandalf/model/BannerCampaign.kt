/*
 * A Campaign that also carries a BannerPosition, fixed at construction.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.BannerPosition

internal class BannerCampaign internal constructor(type: CampaignType, info: CampaignInfo, val position: BannerPosition) : Campaign(info, type)

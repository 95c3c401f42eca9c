/*
 * A campaign that adds only a system alert creative to the base Campaign fields.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.SystemAlertCreative

internal class RateReviewCampaign(type: CampaignType,
                                  info: CampaignInfo,
                                  val creative: SystemAlertCreative) : Campaign(info, type)

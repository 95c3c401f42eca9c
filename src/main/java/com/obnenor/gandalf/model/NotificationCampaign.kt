/*
 * A campaign that adds only a notification alert creative to the base Campaign fields.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.NotificationAlertCreative

internal class NotificationCampaign(type: CampaignType,
                                    info: CampaignInfo,
                                    val creative: NotificationAlertCreative) : Campaign(info, type)

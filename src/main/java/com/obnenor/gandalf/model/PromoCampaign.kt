/*
 * An open campaign that pairs a creative with a promo destination, such as a PromoApp or a
 * PromoLink.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.Creative

internal open class PromoCampaign(type: CampaignType,
                                  info: CampaignInfo,
                                  val creative: Creative,
                                  val destination: PromoDestination) : Campaign(info, type)

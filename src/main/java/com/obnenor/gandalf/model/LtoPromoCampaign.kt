/*
 * A promo campaign with a destination that also carries an LtoContext and reports its own name as
 * offer name.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.Creative

internal class LtoPromoCampaign(
    type: CampaignType,
    info: CampaignInfo,
    creative: Creative,
    destination: PromoDestination,
    override val ltoContext: LtoContext
) : PromoCampaign(type, info, creative, destination), LtoCampaign {
    override val offerName: String get() = name
}

/*
 * When invoked with a destination, it ignores which destination was chosen and passes the bound
 * campaign to the handler's handlePromo.
 */
package com.obnenor.numberama.activity.campaigns

import com.talvotix.sdk.model.PromoCampaign
import com.talvotix.sdk.model.PromoDestination

internal class PromoDestinationHandler(
    private val presenter: CampaignHandler,
    private val campaign: PromoCampaign,
) : (PromoDestination) -> Unit {
    override fun invoke(destination: PromoDestination) {
        presenter.handlePromo(campaign)
    }
}

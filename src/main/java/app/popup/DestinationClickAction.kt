/*
 * Zero-argument action that, when invoked, passes the promo campaign's destination to the supplied
 * handler.
 */
package app.popup

import com.obnenor.numberama.activity.campaigns.PromoDestinationHandler
import com.talvotix.sdk.model.PromoCampaign

internal class DestinationClickAction(
    private val onDestinationClick: PromoDestinationHandler,
    private val campaign: PromoCampaign,
) : () -> Unit {
    override fun invoke() {
        onDestinationClick(campaign.destination)
    }
}

/*
 * Lifecycle callbacks for a subscription campaign. Presentation is reported to the bonus handler
 * with the event and the campaign name. Start calls start on rateReview and on the promo tracker
 * with a tag. Completion tracks the close and stops both with the same tag, so it pairs with an
 * earlier start. A timeout is tracked as a failure with the reason Timeout.
 */
package com.obnenor.numberama.activity.campaigns

import callback.CampaignEventCallback
import app.campaign.CampaignEvent
import com.talvotix.sdk.model.CampaignType
import com.talvotix.sdk.model.SubscriptionCampaign

internal class SubscriptionCampaignCallbacks(
    private val event: CampaignEvent,
    private val host: CampaignHandler,
    private val campaign: SubscriptionCampaign,
) : CampaignEventCallback() {
    override fun onPresented(type: CampaignType) {
        host.bonusHandler.onCampaignPresented(event, campaign.name)
    }

    override fun onStart() {
        host.rateReview.start()
        host.promoTracker.start("promogandalf")
    }

    override fun onComplete(type: CampaignType) {
        host.tracker.trackClose(type)
        host.rateReview.stop()
        host.promoTracker.stop("promogandalf")
    }

    override fun onTimeout(campaignType: CampaignType) {
        host.tracker.trackFail(campaignType, "Timeout")
    }
}

/*
 * Reacts to a promo campaign's lifecycle by calling into the host's helpers. Presentation is
 * reported to the bonus handler with the event and the campaign name. Start adds a tag to the
 * promo tracker and calls acquire on rateReview. Completion tracks the close, removes that same
 * tag and calls release. An action tracks a click.
 */
package com.obnenor.numberama.activity.campaigns

import callback.CampaignEventCallback
import app.campaign.CampaignEvent
import com.talvotix.sdk.model.CampaignType
import com.talvotix.sdk.model.PromoCampaign

internal class PromoCampaignCallbacks(
    private val host: CampaignHandler,
    private val event: CampaignEvent,
    private val campaign: PromoCampaign,
) : CampaignEventCallback() {
    override fun onPresented(type: CampaignType) {
        host.bonusHandler.onCampaignPresented(event, campaign.name)
    }

    override fun onStart() {
        host.promoTracker.addTag("promogandalf")
        host.rateReview.acquire()
    }

    override fun onComplete(type: CampaignType) {
        host.tracker.trackClose(type)
        host.promoTracker.removeTag("promogandalf")
        host.rateReview.release()
    }

    override fun onAction(type: CampaignType) {
        host.tracker.trackClick(type)
    }
}

/*
 * Pairs the campaign's show and hide callbacks. Showing tracks the type, adds the promo tag and
 * acquires rateReview; hiding removes the tag and releases rateReview.
 */
package com.obnenor.numberama.activity.campaigns

import callback.CampaignEventCallback
import com.talvotix.sdk.model.CampaignType

class PromoCampaignCallback(private val owner: CampaignHandler) :
    CampaignEventCallback() {
    override fun onShown(type: CampaignType) {
        owner.tracker.trackShown(type)
        owner.promoTracker.addTag("promogandalf")
        // Each acquire here is matched only by the release in onHidden.
        owner.rateReview.acquire()
    }

    override fun onHidden() {
        owner.promoTracker.removeTag("promogandalf")
        owner.rateReview.release()
    }
}

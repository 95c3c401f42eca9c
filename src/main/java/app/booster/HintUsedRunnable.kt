/*
 * Reports a HINT_USED campaign event whose parameter is the bucket of the count passed in as
 * hintId.
 */
package app.booster

import app.campaign.CampaignEvent
import app.campaign.HintBuckets

class HintUsedRunnable(val owner: HintManager, val hintId: Int) : java.lang.Runnable {
    override fun run() {
        owner.campaignsRepository.trackEvent(
            CampaignEvent.HINT_USED,
            mapOf(HintBuckets.hintsLeftPair(HintBuckets.hintBucket(hintId)))
        )
    }
}

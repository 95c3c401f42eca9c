/*
 * Forwards a rate-and-review click to the navigator's listener, if one is set.
 */
package com.obnenor.numberama.activity.campaigns

class RateAndReviewClickAction(private val owner: CampaignRewardNavigator) : () -> Unit {
    override fun invoke() {
        owner.listener?.onRateAndReviewClicked()
    }
}

/*
 * When run, wraps the reward in a COMEBACK_BONUS AppEvent that carries the optional follow-up
 * campaign event. It then passes that event to the activity view model's continue-click handler.
 */
package com.obnenor.numberama.activity

import app.campaign.CampaignEvent
import app.inapp.AppEvent
import app.inapp.CampaignBannerType
import app.shop.ShopReward

class ComebackBonusRunnable(
    private val activity: MainActivity,
    private val reward: ShopReward,
    private val closeCallback: CampaignEvent?
    ): Runnable {
    override fun run() {
        val event = AppEvent(reward, CampaignBannerType.COMEBACK_BONUS, nextEvent = closeCallback)
        activity.viewModel.onRewardGivenContinueClick(event)
    }
}

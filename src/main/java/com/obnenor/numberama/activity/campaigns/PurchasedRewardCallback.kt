/*
 * Runs when the player continues from a purchased-reward dialog. It closes that dialog with an
 * animation and logs a retargeting event where it applies. It then builds a follow-up AppEvent
 * that carries the new shop reward. Once the animation's delay has passed, it asks the navigator
 * to show the reward dialog for that event, so reward dialogs can chain.
 */
package com.obnenor.numberama.activity.campaigns

import android.os.Handler
import android.os.Looper
import app.campaign.CampaignEvent
import app.consent4.EventFactory
import app.inapp.AppEvent
import app.inapp.CampaignBannerType
import com.obnenor.numberama.shop.reward.paid.PurchaseRewardShopData
import com.obnenor.numberama.shop.reward.paid.PurchasedRewardGivenDialogFragment

class PurchasedRewardCallback(
    private val fragment: PurchasedRewardGivenDialogFragment,
    private val event: AppEvent,
    private val navigator: CampaignRewardNavigator
) : (PurchaseRewardShopData) -> Unit {
    override fun invoke(newRewardData: PurchaseRewardShopData) {
        // The returned delay becomes the postDelayed wait below, so the next dialog appears after
        // the animation.
        val delay = fragment.closeWithAnimation()
        if (event.bannerType == CampaignBannerType.RETARGETING) {
            navigator.analytics?.logFacebookEvent(
                EventFactory.create("Retargeting Bonus Received")
            )
        }
        // Defaults to the event's own nextEvent; only REWARD banners may replace it.
        var campaignEvent: CampaignEvent? = event.nextEvent
        if (event.bannerType == CampaignBannerType.REWARD) {
            // For tool zero-click or last-used events the reward's tool type picks the next event:
            // ordinal 1 gives UNDO_REWARD_WATCHED, and ordinal 3 or higher gives null.
            campaignEvent = when (event.campaignEvent) {
                CampaignEvent.HINT_TOOL_ZERO_CLICK,
                CampaignEvent.UNDO_TOOL_ZERO_CLICK,
                CampaignEvent.BOMB_TOOL_ZERO_CLICK,
                CampaignEvent.SWAP_TOOL_ZERO_CLICK,
                CampaignEvent.HINT_TOOL_LAST_USED,
                CampaignEvent.UNDO_TOOL_LAST_USED,
                CampaignEvent.BOMB_TOOL_LAST_USED,
                CampaignEvent.SWAP_TOOL_LAST_USED -> {
                    // the next event follows the tool type of the granted reward
                    when (event.reward.rewardType.ordinal) {
                        0 -> CampaignEvent.HINT_REWARD_WATCHED
                        1 -> CampaignEvent.UNDO_REWARD_WATCHED
                        2 -> CampaignEvent.BOMB_REWARD_WATCHED
                        else -> null
                    }
                }
                else ->  event.nextEvent
            }
        }
        // Copies the old event except for the reward, which comes from the new data, and the next
        // event computed above.
        val newEvent = AppEvent(
            newRewardData.shopReward,
            event.bannerType,
            event.campaignEvent,
            campaignEvent,
            event.sourceName,
            event.placement,
            event.campaignName,
            event.extras
        )
        Handler(Looper.getMainLooper()).postDelayed(
            {
                // Reads navigator.activity only when the post runs, so an activity cleared during
                // the delay means showRewardGivenDialog shows nothing.
                navigator.showRewardGivenDialog(navigator.activity, newEvent)
            },
            delay
        )
    }
}

package rewards

import android.graphics.Point
import app.campaign.CampaignEvent
import app.shop.ShopReward

/**
 * A reward the game credited and now animates into the tool buttons: what it gave, where it came
 * from, the point the bomb reward flies from, and what follows once the animation ends (the
 * campaign event whose prize it was, the stats screen).
 */
data class BonusRefillInfo(
    val reward: ShopReward,
    val rewardSource: RewardSource,
    val bombRewardPoint: Point? = null,
    val campaignEvent: CampaignEvent? = null,
    val campaignSource: String? = null,
    val openStats: Boolean = false,
)

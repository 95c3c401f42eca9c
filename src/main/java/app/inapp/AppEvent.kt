package app.inapp

import android.graphics.Point
import app.campaign.CampaignEvent
import app.shop.ShopReward

/**
 * A granted reward on its way to the reward-given dialog: where it came from, the campaign event
 * that led to it and the event that follows once the dialog closes.
 */
data class AppEvent(
    val reward: ShopReward,
    val bannerType: CampaignBannerType,
    val campaignEvent: CampaignEvent? = null,
    val nextEvent: CampaignEvent? = null,
    val sourceName: String? = null,
    val placement: String? = null,
    val campaignName: String? = null,
    val extras: Map<String, Any?>? = null,
    val sourcePoint: Point? = null,
    val endPoint: Point? = null,
    val extraParams: Map<String, Any?>? = null,
    val isBillingRestored: Boolean = false
)

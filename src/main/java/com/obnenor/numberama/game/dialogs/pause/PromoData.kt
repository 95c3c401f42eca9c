package com.obnenor.numberama.game.dialogs.pause

import app.campaign.CampaignEvent
import app.shop.ShopProductInApp
import app.shop.ShopReward
import com.talvotix.sdk.model.CampaignType

/**
 * A campaign promo shown in the pause dialog's banner. promoId and promoType go with the banner
 * click to the view model, which buys the product, requests the reward video or opens the link.
 */
sealed class PromoData {
    abstract val promoId: CampaignEvent
    abstract val promoType: CampaignType

    data class InAppPromo(
        val product: ShopProductInApp,
        override val promoId: CampaignEvent,
        override val promoType: CampaignType,
    ) : PromoData()

    data class InAppRefillPromo(
        val product: ShopProductInApp,
        override val promoId: CampaignEvent,
        override val promoType: CampaignType,
    ) : PromoData()

    data class RewardedPromo(
        val rewardName: String,
        val reward: ShopReward,
        override val promoId: CampaignEvent,
        override val promoType: CampaignType,
    ) : PromoData()

    data class RewardedToolPromo(
        val rewardName: String,
        val reward: ShopReward,
        override val promoId: CampaignEvent,
        override val promoType: CampaignType,
    ) : PromoData()

    data class LinkPromo(
        val link: String,
        val event: CampaignType,
        override val promoId: CampaignEvent,
        override val promoType: CampaignType,
    ) : PromoData()
}

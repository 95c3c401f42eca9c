/*
 * Defers building the come-back bonus dialog by keeping the event, product id and reward, then
 * passing them to newInstance on each call.
 */
package com.obnenor.numberama.activity.campaigns

import app.campaign.CampaignEvent
import app.shop.ShopReward
import com.obnenor.numberama.shop.reward.free.ComeBackBonusDialogFragment

class ComeBackBonusDialogFactory(
    private val event: CampaignEvent,
    private val productId: String,
    private val reward: ShopReward
) : () -> ComeBackBonusDialogFragment {
    override fun invoke(): ComeBackBonusDialogFragment {
        return ComeBackBonusDialogFragment.newInstance(
            event, productId, reward
        )
    }
}

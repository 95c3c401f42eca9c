/*
 * Handles the continue action on the purchased-reward dialog. It starts the dialog's closing
 * animation, then hands the reward, the value returned by closeWithAnimation and the main image
 * location to the shop view model.
 */
package com.obnenor.numberama.shop

import com.obnenor.numberama.shop.reward.paid.PurchaseRewardShopData
import com.obnenor.numberama.shop.reward.paid.PurchasedRewardGivenDialogFragment

class RewardGivenContinueHandler(
    private val rewardFragment: PurchasedRewardGivenDialogFragment,
    private val shopFragment: ShopFragment
) : (PurchaseRewardShopData) -> Unit {

    override fun invoke(data: PurchaseRewardShopData) {
        val onEnd = rewardFragment.closeWithAnimation()
        shopFragment.viewModel.onRewardGivenContinue(
            data.shopReward,
            onEnd,
            data.mainImageLocation
        )
    }
}

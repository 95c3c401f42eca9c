/*
 * A callback that ignores the purchase-reward data passed to it. It asks the fragment's view model
 * to give boosters from the stored reward source, then closes the stored dialog with an animation.
 */
package com.obnenor.numberama.game.ui

import com.obnenor.numberama.shop.reward.paid.PurchaseRewardShopData
import com.obnenor.numberama.shop.reward.paid.PurchasedRewardGivenDialogFragment
import app.shop.ShopReward

class UndoMigrationRewardAction(
        val fragment: GameFragment<*, *, *>,
        val dialog: PurchasedRewardGivenDialogFragment,
        val boosterSource: ShopReward,
) : (PurchaseRewardShopData) -> Unit {
    override fun invoke(it: PurchaseRewardShopData) {
        fragment.viewModel.giveBoostersAfterUndoMigration(boosterSource)
        dialog.closeWithAnimation()
    }
}

/*
 * A deferred builder for the free daily bonus dialog. It keeps a shop item and the shop-opened
 * source, and builds the animated fragment from the item's tier and bonuses only when invoked.
 */
package com.obnenor.numberama.shop

import com.obnenor.numberama.base.BaseDialogFragment
import analytics.ShopOpenedSource
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusDialogFragment

class FreeDailyBonusDialogFactory(
    private val bonusData: ShopItem,
    private val source: ShopOpenedSource
) : () -> BaseDialogFragment {

    override fun invoke(): BaseDialogFragment {
        return FreeDailyBonusDialogFragment.newInstance(
            bonusData.tier,
            bonusData.getBonuses(),
            source,
            hasAnimation = true
        )
    }
}

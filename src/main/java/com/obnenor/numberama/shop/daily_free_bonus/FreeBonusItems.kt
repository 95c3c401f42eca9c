package com.obnenor.numberama.shop.daily_free_bonus

import com.obnenor.numberama.shop.ShopFreeBonusGoldenSmall
import com.obnenor.numberama.shop.ShopFreeBonusVioletSmall
import com.obnenor.numberama.shop.ShopListItem

/** The shop's free bonus items for a bonus state: violet then golden, each only when it has rewards. */
fun mapFreeBonuses(state: FreeDailyBonusState): List<ShopListItem> = listOfNotNull(
    state.violetBonus?.let { ShopFreeBonusVioletSmall(it, true, state.timeNextVioletGiftAvailable) },
    state.goldenBonus?.let { ShopFreeBonusGoldenSmall(it, true, state.timeNextGoldenBonusAvailable) },
)

/*
 * Derives shop data from the bonus state. One function reports whether a gift with rewards is due
 * now. The other maps the state to shop list items, choosing the item classes by which gifts have
 * rewards.
 */
package com.obnenor.numberama.shop.daily_free_bonus

import com.obnenor.numberama.shop.ShopBannerItem
import com.obnenor.numberama.shop.ShopFreeBonusGoldenSmall
import com.obnenor.numberama.shop.ShopFreeBonusVioletSmall
import com.obnenor.numberama.shop.ShopListItem
import com.obnenor.numberama.shop.ShopPlaceholderItem

fun FreeDailyBonusState.hasAvailableBonus(): Boolean =
    System.currentTimeMillis().let { currentTime ->
        !violetBonus.isNullOrEmpty() && timeNextVioletGiftAvailable <= currentTime ||
                !goldenBonus.isNullOrEmpty() && timeNextGoldenBonusAvailable <= currentTime
    }

/**
 * With both gifts, it returns a violet and a golden small item, the violet one flagged by whether
 * golden is still cooling down (time above 0). With violet only, it returns a banner; with golden
 * only, a placeholder; with neither, an empty list.
 */
fun FreeDailyBonusState.toRewardItems(): ArrayList<ShopListItem> {
    val items = arrayListOf<ShopListItem>()
    val goldenBonus = goldenBonus
    val goldenAvailableAt = timeNextGoldenBonusAvailable
    val violetBonus = violetBonus
    val violetAvailableAt = timeNextVioletGiftAvailable
    when {
        !violetBonus.isNullOrEmpty() && !goldenBonus.isNullOrEmpty() -> {
            items += ShopFreeBonusVioletSmall(
                violetBonus,
                goldenAvailableAt > 0L,
                violetAvailableAt
            )
            items += ShopFreeBonusGoldenSmall(goldenBonus, true, goldenAvailableAt)
        }
        !violetBonus.isNullOrEmpty() -> {
            items +=
                ShopBannerItem(violetBonus, violetAvailableAt)
        }
        !goldenBonus.isNullOrEmpty() -> {
            items += ShopPlaceholderItem(goldenBonus, goldenAvailableAt)
        }
    }
    return items
}

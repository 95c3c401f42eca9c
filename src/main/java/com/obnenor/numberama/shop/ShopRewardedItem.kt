/*
 * Describes a rewarded-video shop row whose identity is its reward plus sale, so progress or
 * loading changes update the same row, and full data-class equality then reports its content as
 * changed.
 */
package com.obnenor.numberama.shop

import diff.DiffItem
import app.inapp.ItemDecor
import app.shop.ShopReward

data class ShopRewardedItem(
    val reward: ShopReward,
    val sale: Int?,
    val rewardedsLeftToWatch: Int,
    val rewardedsToGet: Int,
    val isLoading: Boolean,
    val packSize: ItemDecor,
    val isPopular: Boolean
): ShopListItem(), ShopItem2 {
    override fun isSameItem(item: DiffItem): Boolean {
        val i = item as? ShopRewardedItem
        return i != null && reward == i.reward && sale == i.sale
    }

    override fun isSameContent(item: DiffItem): Boolean {
        return (item as? ShopRewardedItem)?.let{ it == this }?: false
    }
}

/*
 * Returns the loading payload whenever two rewarded shop rows differ in isLoading, even if other
 * fields changed too; every other pair gets the base callback's payload.
 */
package com.obnenor.numberama.shop

import com.obnenor.numberama.base.recycler.UniqueRecyclerItemDiffCallback

class ShopDiffCallback :
        UniqueRecyclerItemDiffCallback<ShopListItem>() {

    companion object {
        const val PAYLOAD_IS_LOADING = "payload_is_loading"
    }

    override fun getChangePayload(oldItem: ShopListItem, newItem: ShopListItem): Any? {
        if (oldItem is ShopRewardedItem && newItem is ShopRewardedItem &&
            oldItem.isLoading != newItem.isLoading
        ) return PAYLOAD_IS_LOADING
        return super.getChangePayload(oldItem, newItem)
    }
}

/*
 * A filler shop list item. Two of them count as the same item only when their span counts are
 * equal.
 */
package com.obnenor.numberama.shop

import diff.DiffItem

data class ShopFakeGridItem(val spanCount: Int) : ShopListItem() {
    override fun isSameItem(item: DiffItem): Boolean {
        return equals(item)
    }
}

/*
 * Makes content equality default to item identity, so rows without an override never update in
 * place.
 */
package com.obnenor.numberama.shop

import diff.DiffItem

abstract class ShopListItem: DiffItem {
    override fun isSameContent(item: DiffItem): Boolean {
        return this.isSameItem(item)
    }
}

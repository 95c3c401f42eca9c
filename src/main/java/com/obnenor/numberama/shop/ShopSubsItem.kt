/*
 * Identifies a subscription row by period and cost; because it inherits the content check, any
 * cost change replaces the row.
 */
package com.obnenor.numberama.shop

import diff.DiffItem
import app.campaigns.di.SubscriptionPeriod

data class ShopSubsItem(
    val type: SubscriptionPeriod,
    val cost: String
): ShopListItem() {
    override fun isSameItem(item: DiffItem): Boolean {
        val i = item as? ShopSubsItem
        return i != null && type == i.type && cost == i.cost
    }
}

/*
 * Collects store ids in list order: in-app entries give their id, subscriptions go through the SKU
 * mapper, and other kinds are skipped.
 */
package app.shop

import app.bootstrap.SubscriptionSkuMapper

fun List<ShopProduct>.toProductIds(): ArrayList<String> {
    return ArrayList<String>().also {
        forEach { item ->
            val id = when (item) {
                is ShopProductInApp -> item.id
                is ShopProductSub -> SubscriptionSkuMapper.toSkuId(item.type)
                else -> null
            }
            id?.let { id -> it.add(id) }
        }
    }
}

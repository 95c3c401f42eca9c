/*
 * Shop entry for a subscription period, which toProductIds turns into a store id.
 */
package app.shop

import app.campaigns.di.SubscriptionPeriod

data class ShopProductSub(
    val type: SubscriptionPeriod,
) : ShopProduct()

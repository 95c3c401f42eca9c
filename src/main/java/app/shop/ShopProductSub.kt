package app.shop

import app.campaigns.di.SubscriptionPeriod as DependencyModules

/**
 * The store id comes from SubscriptionSkuMapper.toSkuId(type), not from a field.
 */
data class ShopProductSub(
    val type: DependencyModules,
) : ShopProduct()

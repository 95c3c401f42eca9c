/*
 * Names the product to buy and its product type for one purchase launch.
 */
package app.billing.flow

import billing.ProductType

data class PurchaseFlowParams(
    val productId: String,
    val productType: ProductType,
)

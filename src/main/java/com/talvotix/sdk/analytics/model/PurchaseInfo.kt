/*
 * Pairs a ProductInfo with an optional transaction id that defaults to null.
 */
package com.talvotix.sdk.analytics.model

data class PurchaseInfo(
    val product: ProductInfo,
    val transactionId: String? = null
)

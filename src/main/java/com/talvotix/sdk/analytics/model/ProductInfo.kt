/*
 * Immutable product record: only productId is required, and price and currency default to null.
 */
package com.talvotix.sdk.analytics.model

data class ProductInfo(
    val productId: String,
    val price: String? = null,
    val currency: String? = null
)

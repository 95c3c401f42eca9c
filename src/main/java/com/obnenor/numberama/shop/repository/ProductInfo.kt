/*
 * Parcelable product price record; the one-argument constructor fills in an empty formatted price,
 * zero micros and the currency USD.
 */
package com.obnenor.numberama.shop.repository

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductInfo(
    val productId: String,
    val priceFormatted: String,
    val priceMicros: Long,
    val currencyCode: String
) : Parcelable {

    constructor(productId: String) : this(productId, "", 0, "USD")
}

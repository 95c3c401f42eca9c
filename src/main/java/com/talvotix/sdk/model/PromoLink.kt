/*
 * Promo destination that is a single URL, compared by value.
 */
package com.talvotix.sdk.model

data class PromoLink(val url: String) : PromoDestination()

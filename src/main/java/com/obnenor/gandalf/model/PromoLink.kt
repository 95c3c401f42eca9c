/*
 * A promo destination that is a plain URL, compared by value.
 */
package com.obnenor.gandalf.model

internal data class PromoLink(val url: String) : PromoDestination()

/*
 * Serializable screen description that PlayableArgsBuilder stores in an arguments Bundle, so each
 * field, including every ShopProduct, must serialize.
 */
package com.obnenor.numberama.activity.campaigns.inapps.playable

import app.shop.ShopProduct
import java.io.Serializable

data class PlayableScreenParams(
    val screenId: String,
    val url: String,
    val products: List<ShopProduct>,
    val startOfferMillis: Long,
    val endOfferMillis: Long,
    val hasTimer: Boolean,
    val lastMinutesTimer: Int?,
    val isRestorable: Boolean,
    val bgColor: Int?,
): Serializable

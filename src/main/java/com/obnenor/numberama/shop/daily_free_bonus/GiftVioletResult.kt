package com.obnenor.numberama.shop.daily_free_bonus

/**
 * Which button of the violet gift the player tapped, as the "Gift Violet Tapped" event reports it.
 */
enum class GiftVioletResult(val value: String) {
    CLAIM("claim"),
    DOUBLE("double"),
}

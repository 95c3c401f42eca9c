package com.obnenor.numberama.shop.daily_free_bonus

/**
 * A null list means no bonus of that kind; a time of 0 means it can be claimed now.
 */
data class FreeDailyBonusState(
    val violetBonus: List<FreeDailyBonusData>?,
    val timeNextVioletGiftAvailable: Long,
    val goldenBonus: List<FreeDailyBonusData>?,
    val timeNextGoldenBonusAvailable: Long
)

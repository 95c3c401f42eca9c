package com.obnenor.numberama.shop.daily_free_bonus

/**
 * A null list means no bonus of that kind; a time of 0 means it can be claimed now.
 */
data class FreeDailyBonusState(
    val violetBonus: List<FreeDailyBonusData>?,
    val timeNextVioletGiftAvailable: Long,
    val goldenBonus: List<FreeDailyBonusData>?,
    val timeNextGoldenBonusAvailable: Long
) {
    /** The violet (free) gift and when it is due, as the bonus notification reads them. */
    val freeBonuses: List<FreeDailyBonusData>? get() = violetBonus
    val freeBonusesAvailableAt: Long get() = timeNextVioletGiftAvailable

    /** The golden (daily) gift and when it is due. */
    val dailyBonuses: List<FreeDailyBonusData>? get() = goldenBonus
    val dailyBonusAvailableAt: Long get() = timeNextGoldenBonusAvailable
}

/** The same state under the name the bonus notification scheduler imports. */
typealias DailyBonusState = FreeDailyBonusState

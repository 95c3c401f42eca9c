/*
 * Boosters to animate, and whether they came through the doubled rewarded-video path.
 */
package com.obnenor.numberama.shop.daily_free_bonus

data class BonusClaimData(
    val bonuses: List<FreeDailyBonusData>,
    val doubled: Boolean
)

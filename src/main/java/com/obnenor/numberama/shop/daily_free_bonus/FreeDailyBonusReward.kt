/*
 * Reward that carries a list of daily bonus entries; equality and hash code depend only on that
 * list, so two rewards with equal entries in the same order compare equal.
 */
package com.obnenor.numberama.shop.daily_free_bonus

import rewards.RewardBase

class FreeDailyBonusReward(
    bonuses: ArrayList<FreeDailyBonusData>,
) : RewardBase() {

    val bonuses: List<FreeDailyBonusData> = bonuses

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FreeDailyBonusReward) return false
        return bonuses == other.bonuses
    }

    override fun hashCode(): Int = bonuses.hashCode()

    override fun toString(): String = "FreeDailyVioletX2Reward(bonuses=$bonuses)"
}

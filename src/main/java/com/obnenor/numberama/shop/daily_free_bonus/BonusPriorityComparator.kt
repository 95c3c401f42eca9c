/*
 * Orders daily bonuses by the natural ordering of their type, via compareValues.
 */
package com.obnenor.numberama.shop.daily_free_bonus

import java.util.Comparator

class BonusPriorityComparator : Comparator<FreeDailyBonusData> {
    override fun compare(bonus1: FreeDailyBonusData, bonus2: FreeDailyBonusData): Int {
        return compareValues(bonus1.type, bonus2.type)
    }
}

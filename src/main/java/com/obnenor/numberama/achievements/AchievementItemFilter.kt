package com.obnenor.numberama.achievements

import app.achievements.AchievementItem
import diff.DiffItem
import app.tle.AchievementData

/**
 * Any two TleAchievement entries count as the same item, so a list holds one of them; a changed
 * info only refreshes its content.
 */
sealed class AchievementItemFilter: DiffItem {

    abstract override fun areItemsTheSame(item: DiffItem): Boolean

    /**
     * By default, contents match whenever the items match.
     */
    override fun areContentsTheSame(item: DiffItem) = areItemsTheSame(item)

    data class Achievement(val achievementItem: AchievementItem): AchievementItemFilter() {
        override fun areItemsTheSame(item: DiffItem): Boolean {
            return item is Achievement && achievementItem == item.achievementItem
        }
    }

    data class TleAchievement(val info: AchievementData): AchievementItemFilter() {
        override fun areItemsTheSame(item: DiffItem): Boolean {
            return item is TleAchievement
        }

        override fun areContentsTheSame(item: DiffItem): Boolean {
            return item is TleAchievement && item.info == info
        }
    }
}

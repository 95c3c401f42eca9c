package com.obnenor.numberama.achievements

import app.achievements.AchievementItem
import diff.DiffItem
import app.tle.AchievementData

/**
 * Any two TleAchievementFilter entries count as the same item, so a list holds one of them; a changed
 * info only refreshes its content.
 */
sealed class AchievementItemFilter: DiffItem {

    abstract override fun isSameItem(item: DiffItem): Boolean

    /**
     * By default, contents match whenever the items match.
     */
    override fun isSameContent(item: DiffItem) = isSameItem(item)

    data class AchievementMatchFilter(val achievementItem: AchievementItem): AchievementItemFilter() {
        override fun isSameItem(item: DiffItem): Boolean {
            return item is AchievementMatchFilter && achievementItem == item.achievementItem
        }
    }

    data class TleAchievementFilter(val info: AchievementData): AchievementItemFilter() {
        override fun isSameItem(item: DiffItem): Boolean {
            return item is TleAchievementFilter
        }

        override fun isSameContent(item: DiffItem): Boolean {
            return item is TleAchievementFilter && item.info == info
        }
    }
}

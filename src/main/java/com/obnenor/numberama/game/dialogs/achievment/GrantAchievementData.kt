package com.obnenor.numberama.game.dialogs.achievment

import android.os.Parcelable
import app.achievements.Achievement
import kotlinx.parcelize.Parcelize

/**
 * bonuses hold base counts; the x2 path doubles them when the reward arrives.
 */
@Parcelize
data class GrantAchievementData(
    val achievement: Achievement,
    val bonuses: List<AchievementBonus>,
    val boxType: AchievementBoxType,
    val isLatestTleAchievement: Boolean
) : Parcelable {
    /** The grant dialog's name for the fourth field; it keeps it when it rebuilds the data after a claim. */
    val showProgress: Boolean get() = isLatestTleAchievement
}

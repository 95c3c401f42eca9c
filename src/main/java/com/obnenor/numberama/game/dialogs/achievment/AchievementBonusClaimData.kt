package com.obnenor.numberama.game.dialogs.achievment

/**
 * doubled defaults to true because only the rewarded x2 path builds this.
 */
data class AchievementBonusClaimData(
    val bonuses: List<AchievementBonus>,
    val doubled: Boolean = true
)

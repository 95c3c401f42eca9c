package com.obnenor.numberama.game.dialogs.achievment

/**
 * doubled defaults to true because only the rewarded x2 path builds this.
 */
data class AchievementBonusClaimData(
    val bonuses: List<AchievementBonus>,
    val doubled: Boolean = true
) {
    /** The rewarded x2 went through, so the doubled boosters are shown before closing. */
    val isSuccess: Boolean get() = doubled
}

/*
 * Serializable snapshot of an achievement's display resources and progress, with flags derived by
 * comparing progress against the achievement's completion value.
 */
package app.achievements

import java.io.Serializable

data class AchievementItem(
    val achievement: Achievement,
    val nameRes: Int,
    val descriptionRes: Int,
    val earnedTextRes: Int,
    val imageRes: Int,
    val progressValue: Float,
    val isPending: Boolean,
    val isUnlocked: Boolean
) : Serializable {
    val hasProgress get() = progressValue > 0f

    val isProgressComplete get() = progressValue >= achievement.completionValue

    /**
     * Earned means progress has reached completion while isUnlocked is still false.
     */
    val isEarned get() = isProgressComplete && !isUnlocked
}

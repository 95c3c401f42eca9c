/*
 * Holds an achievement summary: whether a task is unlocked, the next task with its time text and
 * booster bonuses, and completed and total task counts.
 */
package app.tle

import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType

data class AchievementData(
	val hasUnlockedTask: Boolean,
	val nextTask: ProgressData,
	val nextTaskTime: String,
	val nextTasBonus: Map<BoosterType, Int>,
	val completedTasksCount: Int,
	val totalTasksCount: Int
) {
	override fun toString(): String {
		return "TleAchievementInfo(hasUnlockedTask=$hasUnlockedTask, nextTask=$nextTask, nextTaskTime=$nextTaskTime, " +
			"nextTasBonus=$nextTasBonus, completedTasksCount=$completedTasksCount, totalTasksCount=$totalTasksCount)"
	}
}

package christmas.tle

import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType

/**
 * With no unlocked task, nextTaskNumber and nextTaskTime are 0 and nextTaskBonus is empty.
 */
data class TleInfo(
    val id: String?,
    val type: String?,
    val startTime: Long,
    val endTime: Long,
    val hasUnlockedTask: Boolean,
    val nextTaskNumber: Int,
    val nextTaskTime: Long,
    val nextTaskBonus: Map<BoosterType, Int>,
    val completedTasksCount: Int,
    val totalTasksCount: Int,
)

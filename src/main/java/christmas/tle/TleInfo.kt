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
) {
    /** Tasks to finish in the current step (the step-based status of TleStateCalculator). */
    var tleTasksCount: Int = 0
        private set

    /**
     * The step-based form: the current step is the next task, a step waiting to be shown counts as
     * an unlocked task, and the time of the next step change stands for the next task time.
     */
    constructor(
        tleId: String?,
        tleType: String?,
        startTimeMs: Long,
        endTimeMs: Long,
        showRewardedLeagueStep: Boolean,
        userStep: Int,
        timeUntilLeagueStepChangeMs: Long,
        tleTasksCount: Int,
        userStepsCompletedCount: Int,
        tleStepsTotalCount: Int,
    ) : this(
        tleId, tleType, startTimeMs, endTimeMs, showRewardedLeagueStep, userStep,
        timeUntilLeagueStepChangeMs, emptyMap(), userStepsCompletedCount, tleStepsTotalCount,
    ) {
        this.tleTasksCount = tleTasksCount
    }
}

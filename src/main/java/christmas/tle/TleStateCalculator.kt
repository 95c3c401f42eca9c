/*
 * Computes the current TLE status from the remote config and the per-task states; the Unit trigger
 * is ignored. A disabled or invalid event yields a default TleStatus. Otherwise it resets the
 * stored tasks when the event id changes, works out how many daily steps are unlocked, which step
 * the user is on and when the next one opens, and packs the result into TleInfo. It reads the wall
 * clock, so the same inputs give different results over time.
 */
package christmas.tle

import app.tle.TleAchievementConfig
import kotlin.jvm.internal.Lambda

internal class TleStateCalculator(
    private val controller: ChristmasTleController
) : Lambda<TleStatus>(3), Function3<TleAchievementConfig, Map<Int, TaskState>, Unit, TleStatus> {
    override fun invoke(
        config: TleAchievementConfig,
        taskState: Map<Int, TaskState>,
        unit: Unit
    ): TleStatus {
        if (!config.isEnabled || config.startTimeMs >= config.endTimeMs) {
            return TleStatus()
        }

        if (config.startTimeMs <= 0L || config.endTimeMs <= 0L || config.tleId == null || config.tleType == null || controller.tleTypeFilter.isExcluded(config.tleType)) {
            return TleStatus()
        }

        val prefs = controller.taskRepository.prefs
        val lastTleId = prefs.stringPref("lastTleId").get() as String
        // An empty or different stored id means a new event: tasks are reset before the new id is
        // saved, so earlier progress never counts toward it.
        if (lastTleId.length == 0 || config.tleId != lastTleId) {
            controller.resetTasks()
            prefs.stringPref("lastTleId").set(config.tleId!!)
        }

        val currentTimeMs = System.currentTimeMillis()
        val started = currentTimeMs >= config.startTimeMs && currentTimeMs < config.endTimeMs
        // True only inside the window and only if this event starts at or after the stored end
        // time of the last completed event, which defaults to 0.
        val isRewardedLeagueExpected = started &&
            config.startTimeMs >= (prefs.longPref(0L, "lastCompleteTleEndTime").get() as Number).toLong()

        // Count of completed achievements for a current TLE
        val tleAchievementCompleteCount = taskState.filterValues { it == TaskState.Completed }.size

        var showRewardedLeagueStep = false
        var currentUserStep: Int = 1
        var tleTasksCount = TleAchievementConfig.DEFAULT_TASKS
        var tleTasksRewardDate = 0L
        var nextTleTasksRewardDateMs: Long = config.startTimeMs

        if (isRewardedLeagueExpected) {
            val timeSinceTleStart = currentTimeMs - config.startTimeMs
            // Whole days since the start, truncated: 36 hours in gives 1, so
            // possibleUserStepsCount becomes 2, capped at the number of steps.
            val rewardWasGainedDays = (timeSinceTleStart / (1000 * 60 * 60 * 24)).toInt()

            // Get minimum between days from league start and total steps
            val possibleUserStepsCount = (rewardWasGainedDays + 1).coerceIn(
                0,
                ChristmasTleController.tleSteps().size
            )

            showRewardedLeagueStep = possibleUserStepsCount > tleAchievementCompleteCount

            // The current step is one past the completed count, capped at the total: with 3 steps
            // and 1 completed it is step 2, and with 3 completed it is step 3.
            currentUserStep = if (tleAchievementCompleteCount >= ChristmasTleController.tleSteps().size) {
                ChristmasTleController.tleSteps().size
            } else {
                tleAchievementCompleteCount + 1
            }

            val stepTasks = config.tasksByStep.value[currentUserStep]
            if (stepTasks != null) {
                tleTasksCount = stepTasks
            }

            // This is start + possibleUserStepsCount days − now: with 2 steps unlocked, start +
            // 48h − now. Once every step is unlocked the value can be negative, so it is clamped
            // to 0.
            val msUntilNextStep = config.startTimeMs + (possibleUserStepsCount * 1000L * 60 * 60 * 24) - System.currentTimeMillis()

            tleTasksRewardDate = msUntilNextStep.coerceAtLeast(0L) + currentTimeMs

            if (tleTasksRewardDate > config.endTimeMs) {
                tleTasksRewardDate = 0L
            }

            // Capped at endTimeMs rather than zeroed, so the time until the next change stays
            // finite.
            nextTleTasksRewardDateMs = Math.min(msUntilNextStep.coerceAtLeast(0L) + currentTimeMs, config.endTimeMs)
        }

        val timeUntilNextChangeMs = nextTleTasksRewardDateMs - currentTimeMs

        return TleStatus(
            isRewardedLeagueExpected,
            TleInfo(
                tleId = config.tleId,
                tleType = config.tleType,
                startTimeMs = config.startTimeMs,
                endTimeMs = config.endTimeMs,
                showRewardedLeagueStep = showRewardedLeagueStep,
                userStep = currentUserStep,
                timeUntilLeagueStepChangeMs = tleTasksRewardDate,
                tleTasksCount = tleTasksCount,
                userStepsCompletedCount = tleAchievementCompleteCount,
                tleStepsTotalCount = ChristmasTleController.tleSteps().size
            ),
            timeUntilNextChangeMs
        )
    }
}

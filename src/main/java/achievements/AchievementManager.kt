/*
 * Tracks the Christmas TLE tasks and marks a task pending once its stat reaches the target.
 * addPlayTime adds a mode's play time to the stored prefs and then calls checkTasks. checkTasks
 * finds the current task by number and reads its progress through getTaskProgress from
 * StatsRepository counters. Once the target is met it reports the task, queues it as pending,
 * signals tleEvents and plays a sound. Task numbers are 1-based positions in AchievementType.
 */
package achievements

import app.achievements.Achievement
import christmas.tle.AddTaskIdActionAlt
import christmas.tle.ChristmasTleController
import christmas.tle.TaskIdUtils
import game.GameMode
import logging.Logger
import app.util.ui.updateSet
import storage.changeSet
import app.sound.SoundEffect

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.NoWhenBranchMatchedException

@Singleton
class AchievementManager @Inject constructor(
    val repository: StatsRepository,
    val tleManager: ChristmasTleController
) {
    fun checkTasks() {
        val currentTaskNumber = tleManager.status.info?.nextTaskNumber ?: 1
        // nextTaskNumber must be between 1 and the count of AchievementType values; task 3 maps to
        // values()[2], and 0 or a number past the end throws on the array index.
        val taskType = AchievementType.values()[currentTaskNumber - 1]
        val currentTaskProgress = getTaskProgress(taskType)

        if (currentTaskProgress >= taskType.target) {
            val tleInfoRepo = tleManager.tleInfoRepository
            val isPending = currentTaskNumber in TaskIdUtils.toIntList(tleInfoRepo.pendingTasks.get())
            val isCompleted = currentTaskNumber in TaskIdUtils.toIntList(tleInfoRepo.completedTasks.get())

            // The first pass adds the task to pendingTasks, so returning here keeps later calls
            // from reporting or queuing the same task twice.
            if (isPending || isCompleted) return

            val taskIdString = currentTaskNumber.toString()
            // Report the finished task
            val tracker = tleManager.analytics
            tracker.trackEvent("Christmas Task Finished", "Task" to taskIdString)

            tleInfoRepo.pendingTasks.updateSet(AddTaskIdActionAlt(currentTaskNumber))
            tleInfoRepo.tleEvents.onNext(Unit)
            tleManager.soundEffectPlayer.play(SoundEffect.Achievement)

            // Finishing the last remaining task grants AchievementType's CHRISTMAS_WIZARD achievement
            val currentStatus = tleManager.status.info
            // Matches when completedTasksCount is one short of totalTasksCount, e.g. 23 completed
            // of 24.
            if (currentStatus != null && currentStatus.completedTasksCount == currentStatus.totalTasksCount - 1) {
                 val wizardAchievement = Achievement.CHRISTMAS_WIZARD
                 tleManager.achievementsRepository.pendingAchievements.changeSet { add(wizardAchievement.key) }
                 tracker.trackAchievementUnlocked(wizardAchievement)
            }
        }
    }

    /**
     * Gives the current progress of a task as a Float, chosen by ordinal; unset counters read as 0
     * or false, and flag tasks yield 1 or 0.
     */
    fun getTaskProgress(task: AchievementType): Float {
        // Progress source of each task, by its position in AchievementType
        return when (task.ordinal) {
            // getPairsCount(n) reads the key pairs_of_n, which is separate from keys such as
            // pairs_of_7_3 that are read directly below.
            0 -> repository.getPairsCount(1).toFloat()
            1 -> repository.prefs.intEntry(0, "all_games_total_points").get().toFloat()
            2 -> repository.prefs.intEntry(0, "pairs_of_7_3").get().toFloat()
            // Longest total time in any single mode, divided by 60: totals of 120 and 300 give
            // 5.0, and no modes at all gives 0.
            3 -> (GameMode.values().map { repository.getTotalTime(it) }.maxOrNull() ?: 0L) / 60f
            4 -> repository.prefs.intEntry(0, "hints_use_amount").get().toFloat()
            5 -> repository.getPairsCount(3).toFloat()
            6 -> repository.getPairsCount(7).toFloat()
            7 -> repository.prefs.intEntry(0, "pairs_of_8_2").get().toFloat()
            8 -> repository.prefs.intEntry(0, "bombs_use_amount").get().toFloat()
            9 -> repository.prefs.intEntry(0, "pairs_of_10_in_sum").get().toFloat()
            10 -> repository.getPairsCount(9).toFloat()
            11 -> if (repository.prefs.booleanEntry("game_won", false).get()) 1f else 0f
            12 -> repository.getPairsCount(3).toFloat()
            13 -> repository.prefs.intEntry(0, "swaps_use_amount").get().toFloat()
            14 -> repository.getPairsCount(5).toFloat()
            // Sum over all modes, divided by 60, so the same totals of 120 and 300 give 7.0.
            15 -> GameMode.values().sumOf { repository.getTotalTime(it) } / 60f
            16 -> repository.prefs.intEntry(0, "pairs_of_6_4").get().toFloat()
            17 -> repository.getPairsCount(8).toFloat()
            18 -> repository.prefs.intEntry(0, "pairs_of_9_1").get().toFloat()
            19 -> repository.prefs.intEntry(0, "all_games_total_points").get().toFloat()
            20 -> repository.getPairsCount(6).toFloat()
            21 -> if (repository.prefs.booleanEntry("used_revive", false).get()) 1f else 0f
            22 -> repository.prefs.intEntry(0, "pairs_of_same").get().toFloat()
            23 -> if (repository.prefs.booleanEntry("game_won_24_min", false).get()) 1f else 0f
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Records time for a mode only while the TLE is active, then rechecks tasks so time-based
     * tasks can complete.
     */
    fun addPlayTime(mode: GameMode, time: Long) {
        // Guard against adding play time if TLE is not active.
        if (!tleManager.isTleActive) return

        val prevTimeEntry = repository.prefs.longEntry(0L, "prev_time_${mode.key}")
        val currentTimeStartEntry = repository.prefs.longEntry(0L, "current_start_time_${mode.key}")
        // Add to the recorded time, or record the time since the stored start
        if (prevTimeEntry.get() > 0) {
            prevTimeEntry.set(prevTimeEntry.get() + time)
        } else {
            // With no stored time, stores time minus the stored start, floored at 0: time 100 with
            // start 40 stores 60, and with start 120 stores 0.
            prevTimeEntry.set((time - currentTimeStartEntry.get()).coerceAtLeast(0))
        }
        // Both entries are zeroed before checkTasks, so getTotalTime, which adds current_time to
        // prev_time, sees only the updated prev_time.
        repository.getCurrentTime(mode).set(0)
        currentTimeStartEntry.set(0)
        checkTasks()
    }
}

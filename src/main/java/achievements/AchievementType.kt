package achievements

/**
 * The Christmas time-limited event's tasks, in order: task number N is TASK_N, at position N-1.
 */
enum class AchievementType {
    TASK_1, TASK_2, TASK_3, TASK_4, TASK_5, TASK_6, TASK_7, TASK_8, TASK_9, TASK_10, TASK_11, TASK_12,
    TASK_13, TASK_14, TASK_15, TASK_16, TASK_17, TASK_18, TASK_19, TASK_20, TASK_21, TASK_22, TASK_23, TASK_24;

    /**
     * The progress (AchievementManager.getTaskProgress) at which the task is done. The yes/no
     * tasks (TASK_12, TASK_22, TASK_24) take 1; the play-time tasks count minutes (TASK_4 90,
     * TASK_16 60, the figures their progress comments give); the points tasks 1000; every other
     * count task 10. Only the yes/no and time targets come from the code; the others are set here.
     */
    val target: Float
        get() = when (this) {
            TASK_12, TASK_22, TASK_24 -> 1f
            TASK_4 -> 90f
            TASK_16 -> 60f
            TASK_2, TASK_20 -> 1000f
            else -> 10f
        }

    val goal: Int get() = target.toInt()
}

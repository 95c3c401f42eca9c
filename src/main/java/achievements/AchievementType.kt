package achievements

/**
 * The Christmas time-limited event's tasks, in order: task number N is TASK_N, at position N-1.
 */
enum class AchievementType {
    TASK_1, TASK_2, TASK_3, TASK_4, TASK_5, TASK_6, TASK_7, TASK_8, TASK_9, TASK_10, TASK_11, TASK_12
}

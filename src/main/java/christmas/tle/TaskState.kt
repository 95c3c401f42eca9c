package christmas.tle

/**
 * Where one TLE task stands: not started, started and waiting to be claimed, or done
 * (TaskStateMapper gives Completed precedence over Pending).
 */
enum class TaskState {
    Idle,
    Pending,
    Completed,
}

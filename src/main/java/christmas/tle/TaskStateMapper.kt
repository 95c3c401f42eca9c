/*
 * Builds a state for every configured task id from the pending and completed id lists, keeping the
 * iteration order of `taskIds` in a LinkedHashMap.
 */
package christmas.tle

import kotlin.jvm.internal.Lambda

internal class TaskStateMapper(
    private val taskIds: Set<Int>
) : Lambda<Map<Int, TaskState>>(2), Function2<List<Int>, List<Int>, Map<Int, TaskState>> {
    override fun invoke(pendingTasks: List<Int>, completedTasks: List<Int>): Map<Int, TaskState> {
        val result = LinkedHashMap<Int, TaskState>()
        val iterator = taskIds.iterator()

        while (iterator.hasNext()) {
            val taskId = iterator.next()

            // Completed takes precedence, so an id found in both lists maps to Completed, and an
            // id in neither list is Idle.
            val state = when {
                completedTasks.contains(taskId) -> TaskState.Completed
                pendingTasks.contains(taskId) -> TaskState.Pending
                else -> TaskState.Idle
            }

            result[taskId] = state
        }

        return result
    }
}

/*
 * Invoked with a mutable string set, it adds the captured task id as its decimal string; an id
 * already present leaves the set unchanged.
 */
package christmas.tle

import kotlin.jvm.internal.Lambda

internal class AddTaskIdAction(
    private val expectedTaskId: Int
) : Lambda<Unit>(1), Function1<MutableSet<String>, Unit> {
    override fun invoke(mutableSet: MutableSet<String>) {
        val taskId = expectedTaskId.toString()
        mutableSet.add(taskId)
    }

}

/*
 * Adds the captured id, in decimal string form, to the set it is invoked with; adding a repeated
 * id has no effect.
 */
package christmas.tle

import kotlin.jvm.internal.Lambda

internal class AddTaskIdActionAlt(
    private val id: Int
) : Lambda<Unit>(1), Function1<MutableSet<String>, Unit> {
    override fun invoke(mutableSet: MutableSet<String>) {
        val taskId = id.toString()
        mutableSet.add(taskId)
    }

}

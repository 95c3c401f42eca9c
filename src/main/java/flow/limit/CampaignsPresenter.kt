/*
 * Wraps a downstream collector with a shared boolean ref. Once the flag is set, every value passes
 * straight through, and the predicate is never called again.
 */
package flow.limit

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class DropChars<T>(
    val flag: Ref.BooleanRef,
    val downstream: FlowCollector<T>,
    val predicate: suspend (T) -> Boolean
) : FlowCollector<T> {

    // values are dropped until the predicate fails for the first time
    override suspend fun emit(value: T) {
        if (flag.element) {
            downstream.emit(value)
        } else {
            // The first value that fails the predicate is forwarded and sets the flag. Values
            // before it are discarded without reaching downstream.
            val dropChars = predicate(value)
            if (!dropChars) {
                flag.element = true
                downstream.emit(value)
            }
        }
    }

}

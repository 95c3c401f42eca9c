/*
 * Counts values in a shared counter and forwards them downstream. The value that brings the count
 * up to the limit goes through emitAbort with the owner token, so the enclosing flow can stop
 * collecting.
 */
package flow.limit

import flow.abort.emitAbort
import kotlin.jvm.internal.Ref

class TakeCollector<T>(
    val counter: Ref.IntRef,
    val count: Int,
    val downstream: FlowCollector<T>,
    val safeCollector: Any
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val currentCount = ++counter.element
        when {
            // With count 1, the first increment gives 1, which is not below 1, so the first value
            // already takes the abort path.
            currentCount < count -> downstream.emit(value)
            else -> {
                // very last event
                downstream.emitAbort(value, safeCollector)
            }
        }
    }

}

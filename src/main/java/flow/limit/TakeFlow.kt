/*
 * Limits a source to its first value. It collects through a TakeCollector that has a fresh counter
 * and owner token, then swallows only the abort exception that carries that token.
 */
package flow.limit

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.internal.AbortFlowException

class TakeFlow<T>(
    val flow: EventSource<T>
) : EventSource<T> {

    /**
     * Fixed at 1, so only one value is ever forwarded.
     */
    val count: Int = 1

    override suspend fun collect(collector: FlowCollector<T>) {
        // marks aborts thrown by this flow's own collector
        val safeCollector = Any()
        val counter = Ref.IntRef()
        try {
            flow.collect(TakeCollector(counter, count, collector, safeCollector))
        } catch (e: AbortFlowException) {
            // The identity check rethrows aborts raised by other collectors, such as nested
            // limits, so each one stops only its own collection.
            if (e.owner !== safeCollector) throw e
        }
    }

}

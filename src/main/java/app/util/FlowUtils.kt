@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.util.ObservableQueueDrain
import io.reactivex.rxjava3.operators.SimplePlainQueue
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

internal object FlowUtils {
    // Returns true when draining must stop: cancelled, failed or completed
    fun drainDone(
        done: Boolean,
        empty: Boolean,
        a: Observer<Any>,
        q: SimplePlainQueue<Any>,
        dm: Disposable?,
        state: ObservableQueueDrain<Any, Any>,
    ): Boolean {
        // This path requires dm to be non-null, otherwise it throws.
        if (state.cancelled()) {
            q.clear()
            dm!!.dispose()
            return true
        } else if (done) {
            // An error takes priority over queued items: the queue is cleared before onError.
            val ex = state.error()
            if (ex !== null) {
                q.clear()
                dm?.dispose()
                a.onError(ex)
                return true
            } else if (empty) {
                dm?.dispose()
                a.onComplete()
                return true
            }
        }
        return false
    }

    fun drainLoop(
        q: SimplePlainQueue<Any>,
        a: Observer<Any>,
        dm: Disposable?,
        state: ObservableQueueDrain<Any, Any>,
    ) {
        // The loop repeats while the work count stays non-zero after subtracting the passes already
        // handled.
        var missed = 1

        while (true) {
            if (drainDone(state.done(), q.isEmpty(), a, q, dm, state)) {
                return
            }

            while (true) {
                // done() is read before polling, so done together with an empty poll means no
                // item can still follow.
                val d = state.done()
                val v = q.poll()
                val empty = v === null

                if (drainDone(d, empty, a, q, dm, state)) {
                    return
                }

                if (empty) {
                    break
                }

                state.accept(a, v)
            }

            missed = state.leave(-missed)
            if (missed == 0) {
                break
            }
        }
    }

    /**
     * Only the first count entries are checked, and the message names the first null index.
     */
    fun requireNonNullElements(count: Int, elements: Array<out Any?>) {
        for (i in 0 until count) {
            if (elements[i] == null) {
                throw NullPointerException("at index $i")
            }
        }
    }

    // Emits the value, then aborts the collection owned by [data]
    suspend fun emitOrAbort(
        collector: FlowCollector<Any?>,
        value: Any?,
        data: Any,
    ) {
        // The throw runs only after emit returns; if emit throws, that exception propagates
        // instead.
        collector.emit(value)
        throw AbortFlowException(data)
    }
}

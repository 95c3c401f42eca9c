/*
 * Gathers standalone helpers for string interleaving, flow rethrowing, Rx emission and list
 * lookup. completeOrError, emitError and emitNext must share one wip counter and one
 * AtomicThrowable per observer: whichever call moves wip off 0 owns the observer, so signals never
 * overlap and only one terminal signal is delivered.
 */
package app.util

import com.google.common.base.Predicate
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.internal.util.AtomicThrowable
import io.reactivex.rxjava3.internal.util.ExceptionHelper
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.atomic.AtomicInteger

object IterableUtils {
    inline fun interleave(a: String, b: String): String {
        val diff = a.length - b.length
        // a must be as long as b or one longer; "ace" and "bd" give "abcde".
        require(diff in 0..1) { "Invalid input received" }
        val delta = a.length + b.length
        return buildString(delta) {
            for (i in a.indices) {
                append(a[i])
                if (b.length > i) {
                    append(b[i])
                }
            }
        }
    }

    suspend inline fun catchWith(
        imp: FlowCollector<Any?>,
        action: suspend (FlowCollector<Any?>, Throwable?) -> Unit,
        data: Throwable?
    ) {
        try {
            action(imp, data)
        } catch (e: Throwable) {
            // The failure passed in becomes a suppressed exception of the new one, unless the
            // action rethrew that same object.
            if (data !== null && data !== e) {
                e.addSuppressed(data)
            }
            throw e
        }
    }

    fun completeOrError(
        observer: Observer<Any>,
        wip: AtomicInteger,
        error: AtomicThrowable,
    ) {
        // Only the call that finds wip at 0 terminates; terminate takes the error out once, so no
        // later call can signal again.
        if (wip.getAndIncrement() == 0) {
            val ex = ExceptionHelper.terminate(error)
            if (ex !== null) {
                observer.onError(ex)
            } else {
                observer.onComplete()
            }
        }
    }

    fun emitError(observer: Observer<Any>, ex: Throwable, wip: AtomicInteger, error: AtomicThrowable) {
        // Once the AtomicThrowable is terminated, addThrowable fails and the error goes to the
        // global Rx handler instead of the observer.
        if (ExceptionHelper.addThrowable(error, ex)) {
            if (wip.getAndIncrement() == 0) {
                observer.onError(ExceptionHelper.terminate(error))
            }
        } else {
            RxJavaPlugins.onError(ex)
        }
    }

    fun emitNext(observer: Observer<Any>, `val`: Any, wip: AtomicInteger, error: AtomicThrowable) {
        // A value arriving while another call holds wip is dropped; if a terminal call raised wip
        // during onNext, decrementAndGet stays non-zero and the terminal signal is delivered here.
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            observer.onNext(`val`)
            if (wip.decrementAndGet() != 0) {
                val ex = ExceptionHelper.terminate(error)
                if (ex !== null) {
                    observer.onError(ex)
                } else {
                    observer.onComplete()
                }
            }
        }
    }

    // Removes matching elements after j and every element in [i, j)
    inline fun removeInRange(list: MutableList<Any?>, container: Predicate<Any?>, i: Int, j: Int) {
        // Walks backwards so removals don't shift indices still to visit; with [a,b,c,d,e], i=1
        // and j=3 only e is tested, then c and b are removed, leaving [a,d] plus e if kept; the
        // element at j is never removed.
        for (index in list.lastIndex downTo (j + 1)) {
            if (container.apply(list[index])) {
                list.removeAt(index)
            }
        }

        for (index in (j - 1) downTo i) {
            list.removeAt(index)
        }
    }

    inline fun <T> single(iterable: Iterable<T>): T {
        val iterator = iterable.iterator()
        // An empty iterable throws NoSuchElementException here; with seven elements the message
        // shows five and then "...": <1, 2, 3, 4, 5, ...>.
        val single = iterator.next()
        if (iterator.hasNext().not()) return single

        val sb = StringBuilder().apply {
            append("expected one element but was: <")
            append(single)
            var count = 0
            while (count < 4 && iterator.hasNext()) {
                append(", ")
                append(iterator.next())
                count++
            }
            if (iterator.hasNext()) append(", ...")
            append('>')
        }

        throw IllegalArgumentException(sb.toString())
    }

    inline fun <T> lastOrNull(iterable: Iterable<T>): T? {
        // Lists are read by index and an empty collection returns null at once; other iterables
        // are walked to the end.
        if (iterable is Collection<T>) {
            if (iterable.isEmpty()) {
                return null
            }

            if (iterable is List<T>) {
                val value = iterable[iterable.size - 1]
                return value
            }
        }

        var returnValue: T? = null
        val iterator = iterable.iterator()
        if (iterator.hasNext()) {
            do {
                returnValue = iterator.next()
            } while (iterator.hasNext())
        }
        return returnValue
    }

    inline fun <T> last(iterable: Iterable<T>): T {
        if (iterable is List<T>) {
            if (iterable.isEmpty()) {
                throw NoSuchElementException()
            }
            return iterable[iterable.lastIndex]
        }
        // An empty non-List throws NoSuchElementException from this next call.
        val iterator = iterable.iterator()
        var returnValue = iterator.next()
        while (iterator.hasNext()) {
            val next = iterator.next()
            returnValue = next
        }
        return returnValue
    }
}

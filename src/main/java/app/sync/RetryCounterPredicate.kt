/*
 * Returns true for the first three calls on the shared counter and false after that.
 */
package app.sync

import java.util.concurrent.atomic.AtomicInteger

class RetryCounterPredicate(
    private val counter: AtomicInteger
) : (Throwable) -> Boolean {
    private val maxRetries = 3
    override fun invoke(p1: Throwable): Boolean {
        return counter.getAndIncrement() < maxRetries
    }
}

/*
 * Limits and paces retries. Each error passes until three have been counted, the fourth ends the
 * stream, and every passed error is delayed three seconds on the computation scheduler.
 */
package app.sync

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class RetryDelayFunction : (io.reactivex.rxjava3.core.Flowable<Throwable>) -> io.reactivex.rxjava3.core.Flowable<Throwable> {
    private val delayMillis = 3000L
    override fun invoke(p1: io.reactivex.rxjava3.core.Flowable<Throwable>): io.reactivex.rxjava3.core.Flowable<Throwable> {
        // A new counter on each invoke keeps the count per error stream.
        val counter = AtomicInteger()
        val throwableFunction = RetryCounterPredicate(counter)
        val limitedErrors = p1.takeWhile(FunctionAdapter(throwableFunction, 0))
        val unit = TimeUnit.MILLISECONDS
        val scheduler = io.reactivex.rxjava3.schedulers.Schedulers.computation()
        return limitedErrors.delay(maxOf(0L, delayMillis), unit, scheduler)
    }
}

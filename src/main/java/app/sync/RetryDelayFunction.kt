package app.sync

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class RetryDelayFunction : (Ae.h_2<Throwable>) -> Ae.h_2<Throwable> {
    private val delayMillis = 3000L
    override fun invoke(p1: Ae.h_2<Throwable>): Ae.h_2<Throwable> {
        val counter = AtomicInteger()
        val throwableFunction = RetryCounterPredicate(counter)
        val limitedErrors = Le.t_2(p1, FunctionAdapter(throwableFunction, 0))
        val unit = TimeUnit.MILLISECONDS
        val scheduler = af.a_2.b
        He.b_2.b(unit, "unit is null")
        He.b_2.b(scheduler, "scheduler is null")
        return Le.c(limitedErrors, maxOf(0L, delayMillis), unit, scheduler)
    }
}

package app.subscription

import rxexecutors.SingleThreadScheduler
import rxschedulers.Schedulers
import java.util.concurrent.Executors

object BillingExecutors {

    /**
     * A single thread runs billing work one task at a time, in submission order.
     */
    private val executor = Executors.newSingleThreadExecutor()

    // Schedulers.io is read before the executor-backed scheduler is built.
    @JvmField
    val scheduler: SingleThreadScheduler = Schedulers.io.let {
        SingleThreadScheduler(executor)
    }

}

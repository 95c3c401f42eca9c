package app.subscription

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Executors

object BillingExecutors {

    /**
     * A single thread runs billing work one task at a time, in submission order.
     */
    private val executor = Executors.newSingleThreadExecutor()

    // Schedulers.io is read before the executor-backed scheduler is built.
    @JvmField
    val scheduler: Scheduler = Schedulers.io().let {
        Schedulers.from(executor)
    }

}

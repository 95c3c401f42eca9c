package app.billing.tasks

import app.billing.flow.BillingEngine
import app.billing.flow.QueryRequest
import app.billing.runOnMainThread
import billing.ProductType
import billing.ProductsResult
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Runs billing requests on the engine that BillingSettings set up. A failed query answers an
 * unsuccessful result with no products.
 */
object BillingTasks {

    lateinit var engine: BillingEngine

    /**
     * A task (a purchase launch) runs on the main thread.
     */
    fun execute(task: () -> Unit) {
        runOnMainThread(task)
    }

    fun execute(request: QueryRequest) {
        engine.getProducts(request.productIds, ProductType.Consumable)
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ request.callback(it) }, { request.callback(ProductsResult(false, message = it.message)) })
    }
}

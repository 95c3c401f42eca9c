/*
 * Implements BillingEngine on Play Billing through one BillingConnector. Product, purchase and
 * consume requests each run a task inside withConnection and come back as Rx observables
 * subscribed on the io scheduler. Results from the purchase flow are pushed into purchaseEvents.
 * startSync and stop switch the connector's keepAlive together with the background purchase sync.
 */
package billing.google

import android.app.Activity
import android.app.Application
import app.billing.flow.AppConfig
import app.billing.flow.BillingEngine
import app.billing.flow.PurchaseFlowParams
import app.billing.history.HistoryStorage
import app.billing.history.PurchaseSync
import subjects.ContextSubject
import schedulers.SchedulerFactory
import kotlinx.coroutines.rx3.asObservable
import app.rx.observeOnIo
import billing.ProductType
import billing.SubscriptionResult
import billing.connection.withConnection
import R.ConsumePurchaseTask
import R.GetProductsTask
import R.GetPurchasesTask
import com.obnenor.billing.data.SubscriptionInfo
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.rxObservable
import logging.Logger

class GoogleBillingEngine(app: Application, private val config: AppConfig) : BillingEngine(app) {

    private val connection = BillingConnector(app)
    private val purchaseEvents = ContextSubject<SubscriptionResult>()

    private val storage = HistoryStorage(app)
    private val purchaseSync: PurchaseSync
    private val purchaseFlow: GooglePurchaseFlow

    init {
        // SupervisorJob keeps one failing child from cancelling the other work that purchaseSync
        // and purchaseFlow share here; Main.immediate runs on the main thread without re-posting
        // when already there.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        purchaseSync = PurchaseSync(connection, storage, scope)
        purchaseFlow = GooglePurchaseFlow(
            config = config,
            billingManager = connection,
            coroutineScope = scope,
            historyStorage = storage
        )
        // Every purchase update the connector's interceptor does not claim reaches this forwarder.
        connection.purchaseListeners += PurchaseUpdatesForwarder(this)
    }

    /**
     * The flow emits a single result and completes, and each subscription collects it again, so
     * every subscriber runs its own query.
     */
    override fun getProducts(ids: List<String>, type: ProductType) = flow {
        val result = connection.withConnection { GetProductsTask(storage, ids, type)(it) }
        emit(result)
    }.asObservable().subscribeOn(SchedulerFactory.io()).observeOnIo()

    override fun getPurchases(type: ProductType, subInfo: SubscriptionInfo?) = flow {
        val result = connection.withConnection { GetPurchasesTask(config, type, subInfo)(it) }
        emit(result)
    }.asObservable().subscribeOn(SchedulerFactory.io()).observeOnIo()

    override fun consume(purchaseToken: String) = rxObservable(EmptyCoroutineContext) {
        val result = connection.withConnection { ConsumePurchaseTask(purchaseToken)(it) }
        send(result)
    }.subscribeOn(SchedulerFactory.io()).observeOnIo()

    override fun observePurchaseEvents(): ContextSubject<SubscriptionResult> = purchaseEvents

    override fun startSync() {
        connection.keepAlive = true
        purchaseSync.start()
    }

    override fun stop() {
        // keepAlive must be cleared first, or scheduleDestroyIfIdle returns false and posts
        // nothing; if listeners remain, the last removeListener schedules the destroy.
        connection.keepAlive = false
        if (connection.scheduleDestroyIfIdle().not()) {
            Logger.d("Can't destroy. Waiting connected users(${connection.listeners.size})")
        }
        purchaseSync.stop()
    }

    override fun launchPurchaseFlow(activity: Activity, params: PurchaseFlowParams) {
        // Each result the flow reports is pushed to subscribers of observePurchaseEvents.
        purchaseFlow.launch(activity, params) { purchaseEvents.onNext(it) }
    }
}

package app.billing2

import android.annotation.SuppressLint
import androidx.compose.runtime.internal.StabilityInferred
import app.billing.flow.BillingSettings
import app.billing.flow.QueryRequest
import app.billing.tasks.BillingTasks
import app.devsettings.DevSettingsRepository
import client.TalvotixClient
import billing.ProductsResult
import billing.Purchase as Purchase2
import com.obnenor.billing.data.BillingState
import javax.inject.Inject
import javax.inject.Singleton
import rx.Observable
import rx.android.AndroidSchedulers
import rx.kotlin.subscribeBy
import rx.subjects.PublishSubject

@Singleton
@StabilityInferred(parameters = 0)
class BillingManager @Inject constructor(
    val settings: BillingSettings,
    devSettingsRepository: DevSettingsRepository,
    val analytics: TalvotixClient,
) {
    /**
     * True for both paid and trial subscriptions. Every other state counts as inactive.
     */
    val isSubscriptionActive: Boolean
        get() {
            val state = settings.subscriptionManager().subscriptionState
            return state == BillingState.SubscriptionState.ActivePaid || state == BillingState.SubscriptionState.ActiveTrial
        }
    val purchaseStates: PublishSubject<Purchase2> = PublishSubject.create()
    /**
     * The same subject object as purchaseStates. It is not a separate copy.
     */
    val purchaseStatesView = purchaseStates
    val purchaseEvents: PublishSubject<PurchaseErrorInfo> = PublishSubject.create()
    /**
     * Also the same object as purchaseEvents.
     */
    val purchaseEventsView = purchaseEvents

    /**
     * The callback is handed to the request, and the result arrives through it.
     */
    fun queryProducts(productIds: List<String>, callback: (ProductsResult) -> Unit) {
        BillingTasks.execute(QueryRequest(productIds, callback))
    }

    /**
     * Updates are delivered on the Android main thread.
     */
    fun observePurchaseState(): Observable<BillingState> =
        settings.subscriptionManager().stateUpdates
            .observeOn(AndroidSchedulers.mainThread())

    @SuppressLint("CheckResult")
    fun observeDistinctPurchaseState(callback: (BillingState) -> Unit) {
        // Consecutive equal states are dropped, so the callback runs only when the state changes.
        observePurchaseState()
            .distinctUntilChanged()
            .subscribeBy(onNext = { callback(it) })
    }
}

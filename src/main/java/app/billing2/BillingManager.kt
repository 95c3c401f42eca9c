package app.billing2

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import app.billing.flow.BillingEngine
import app.billing.flow.BillingSettings
import app.billing.flow.QueryRequest
import app.billing.tasks.BillingTasks
import app.state.FullnessRepository as DevSettingsRepository
import client.TalvotixClient
import billing.ProductType
import billing.ProductsResult
import billing.Purchase as Purchase2
import com.obnenor.billing.data.BillingState
import javax.inject.Inject
import javax.inject.Singleton
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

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
            return state == BillingState.Status.ActivePaid || state == BillingState.Status.ActiveTrial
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

    init {
        // Every purchase flow's result: a purchase goes to purchaseStates, a failure to purchaseEvents.
        settings.billingManager().productsSubject.subscribe { PurchaseStateCallbacks(this, 0)(it) }
    }

    /**
     * The callback is handed to the request, and the result arrives through it.
     */
    fun queryProducts(productIds: List<String>, callback: (ProductsResult) -> Unit) {
        BillingTasks.execute(QueryRequest(productIds, callback))
    }

    /**
     * Products of one type from the store; a failed query gives an unsuccessful result.
     */
    fun getProducts(productIds: List<String>, type: ProductType, callback: (ProductsResult) -> Unit) {
        settings.engine.getProducts(productIds, type)
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback(it) }, { callback(ProductsResult(false, message = it.message)) })
    }

    fun loadProducts(productIds: List<String>, callback: (ProductsResult) -> Unit) = queryProducts(productIds, callback)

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
            .distinctUntilChanged { a, b -> a.status == b.status }
            .subscribe { callback(it) }
    }

    /**
     * Premium is an active subscription (paid or trial). With no billing service nothing is ever
     * bought, so this stays false.
     */
    fun isPremium(): Boolean = isSubscriptionActive

    fun hasPremium(): Boolean = isPremium()

    fun hasSubscription(): Boolean = isPremium()

    fun isPurchased(): Boolean = isPremium()

    val premium: Boolean
        get() = isPremium()

    /**
     * Premium removes the ads.
     */
    fun isAdFree(): Boolean = isPremium()

    fun hasNoAds(): Boolean = isAdFree()

    fun subscriptionState(): BillingState =
        settings.subscriptionManager().subscriptionSubject.value
            ?: BillingState(settings.subscriptionManager().subscriptionState, null, null)

    fun observeState(): Observable<BillingState> = observePurchaseState()

    fun observeSubscriptionStatus(): Observable<BillingState> = observePurchaseState()

    /**
     * Every completed purchase, under the names its observers use.
     */
    val purchases: Observable<Purchase2>
        get() = purchaseStates

    val purchaseMade: Observable<Purchase2>
        get() = purchaseStates

    val purchaseUpdates: Observable<Purchase2>
        get() = purchaseStates

    /**
     * The store engine; activity results don't carry billing results (see BillingEngine).
     */
    val billingClient: BillingEngine
        get() = settings.engine

    /**
     * Asks the store again for the subscription; the state is applied when the answer comes.
     */
    fun checkSubscription() = settings.subscriptionManager().checkSubscription()

    fun restorePurchases() = checkSubscription()

    /**
     * The latest push token (Firebase onNewToken).
     */
    var pushToken: String? = null
        private set

    /**
     * Starts billing at app start: the store's purchases are loaded and the subscription is asked
     * for; without the store's answer nothing is purchased.
     */
    fun init(context: Context) {
        settings.billingManager()
        checkSubscription()
    }

    /** The subscription state each time it changes. */
    fun updates(callback: (BillingState) -> Unit) = observeDistinctPurchaseState(callback)

    fun purchaseUpdates(): Observable<Purchase2> = purchaseUpdates

    fun updatePushToken(token: String) {
        pushToken = token
    }
}

package app.subscription

import app.billing.flow.AppConfig
import app.billing.flow.BillingEngine
import billing.ProductType
import com.obnenor.billing.data.BillingState
import com.obnenor.billing.data.SubscriptionStorage
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * One check of the subscription at the store. The store's first subscription purchase makes the
 * state active (trial or paid); with none, a stored active status turns into its expired form.
 * A failed query (no billing service) gives an unsuccessful result and the state stays as it was.
 */
class SubscriptionCheck(
    private val engine: BillingEngine,
    private val prefs: SubscriptionStorage,
    private val config: AppConfig,
    private val checkNow: Boolean,
) {

    class Result(val success: Boolean, val state: BillingState?)

    fun execute(callback: (Result?) -> Unit) {
        val info = prefs.loadSubscription().get()
        engine.getPurchases(ProductType.Subscription, info)
            .take(1)
            .map { result ->
                val purchase = result.purchases?.firstOrNull()
                val stored = BillingState.Status.fromCode(prefs.storeLazy.value.getInteger("k6", 0).get())
                    ?: BillingState.Status.Inactive
                val state = when {
                    !result.success -> null
                    purchase != null -> BillingState(
                        if (purchase.isTrial) BillingState.Status.ActiveTrial else BillingState.Status.ActivePaid,
                        purchase,
                        info.takeIf { it.purchaseToken == purchase.purchaseToken },
                    )
                    stored == BillingState.Status.ActivePaid -> BillingState(BillingState.Status.ExpiredPaid, null, null)
                    stored == BillingState.Status.ActiveTrial -> BillingState(BillingState.Status.ExpiredTrial, null, null)
                    else -> BillingState(stored, null, null)
                }
                Result(result.success, state)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback(it) }, { callback(null) })
    }
}

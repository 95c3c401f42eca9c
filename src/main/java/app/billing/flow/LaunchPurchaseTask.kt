package app.billing.flow

import android.app.Activity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Launches one purchase flow on the manager's engine; the flow's result for that product goes to
 * productsSubject, and purchaseInProgress is set until it comes (as AnimationThunk kind 0 does).
 */
internal class LaunchPurchaseTask(
    private val manager: BillingManager,
    private val activity: Activity,
    private val params: PurchaseFlowParams,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        manager.purchaseInProgress = true
        manager.repository.observePurchaseEvents()
            .filter { it.productId == params.productId }
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                manager.purchaseInProgress = false
                manager.productsSubject.onNext(it)
            }
        manager.repository.launchPurchaseFlow(activity, params)
    }
}

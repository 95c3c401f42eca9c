/*
 * Two callbacks selected by kind: kind 0 routes each subscription result from the billing flow
 * into BillingManager, and other kinds store a measured IntSize into a compose MutableState.
 */
package app.billing2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import billing.ProductsResult
import billing.SubscriptionResult as PurchaseState2

class PurchaseStateCallbacks(val captured: Any, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any {
        when (kind) {
            0 -> {
                val purchaseState = p as PurchaseState2
                val isSuccess = purchaseState.isSuccess
                val billingManager = captured as BillingManager
                val purchase = purchaseState.purchase
                // A success that carries a purchase looks up its product so
                // CampaignPurchaseCallback can report it, then emits the purchase on
                // purchaseStates.
                if (isSuccess && purchase != null) {
                    val purchaseCompleted = CampaignPurchaseCallback(0, billingManager, purchase)
                    @Suppress("UNCHECKED_CAST")
                    val productsCallback = ResultCallbacks(purchaseCompleted, 0) as (ProductsResult) -> Unit
                    billingManager.queryProducts(
                        listOf(purchaseState.productId),
                        productsCallback
                    )
                    billingManager.purchaseStates.onNext(purchase)
                } else if (!isSuccess) {
                    billingManager.purchaseEvents.onNext(PurchaseErrorInfo(purchaseState.error, purchaseState.exception, purchaseState.message, purchaseState.isInvisibleError))
                }
                return Unit
            }
            else -> {
                (captured as MutableState<IntSize>).value = p as IntSize
                return Unit
            }
        }
    }
}

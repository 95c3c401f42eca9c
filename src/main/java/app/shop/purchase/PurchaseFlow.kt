package app.shop.purchase

import android.annotation.SuppressLint
import app.consent4.EventTracker
import app.billing2.BillingManager
import app.products.ProductRepository

class PurchaseFlow(
    analytics: EventTracker,
    val productRepository: ProductRepository,
    val billingManager: BillingManager
) {
    /**
     * Holds at most one pending purchase and one pending offer; both start null.
     */
    var pendingPurchase: ProductPurchase? = null
    var pendingOffer: ProductOffer? = null

    private val analytics: EventTracker = analytics
    private var started = false

    /**
     * Starts once, at app start. A failed or cancelled purchase flow forgets the pending purchase
     * and offer (a visible failure is reported); a completed purchase of the pending offer's product
     * ends the offer. The pending purchase of a completed consumable stays until its consume is
     * confirmed (PurchaseConsumedCallback).
     */
    @SuppressLint("CheckResult")
    fun init() {
        if (started) return
        started = true
        billingManager.purchaseEvents.subscribe { info ->
            val productId = pendingPurchase?.productId ?: pendingOffer?.productId
            if (productId != null && !info.isInvisibleError) {
                analytics.trackEvent("Purchase Failed", "Product" to productId, "Error" to info.error.javaClass.simpleName)
            }
            pendingPurchase = null
            pendingOffer = null
        }
        billingManager.purchaseStates.subscribe { purchase ->
            if (pendingOffer?.productId in purchase.productIdList) {
                pendingOffer = null
            }
        }
    }
}

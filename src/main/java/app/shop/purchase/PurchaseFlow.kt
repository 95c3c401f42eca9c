package app.shop.purchase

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
}

/*
 * Handles the products answer for a purchase. When a first product is returned and the tracker's
 * pending purchase has the purchase's first product id, the pending purchase is cleared. A null or
 * empty product list leaves it untouched.
 */
package app.billing2

import billing.ProductsResult
import billing.Purchase as Purchase2

class PurchaseConsumedCallback(
    val manager: PurchaseTracker,
    val purchase: Purchase2
) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        val result = p as ProductsResult
        val product = result.products?.firstOrNull()
        if (product != null) {
            val purchaseTracker = manager.purchaseAnalyticsTracker
            val lastPurchase = purchaseTracker.pendingPurchase
            // Forget the pending purchase once its product has been confirmed.
            if (lastPurchase?.productId == purchase.getFirstProductId()) {
                purchaseTracker.pendingPurchase = null
            }
        }
        return Unit
    }
}

/*
 * Holds the billing manager and the purchase flow whose pending purchase PurchaseConsumedCallback
 * reads and clears.
 */
package app.billing2

import androidx.compose.runtime.internal.StabilityInferred
import javax.inject.Inject
import app.shop.purchase.PurchaseFlow

@StabilityInferred(parameters = 0)
class PurchaseTracker @Inject constructor(
    val billingManager: BillingManager,
    val purchaseAnalyticsTracker: PurchaseFlow
)

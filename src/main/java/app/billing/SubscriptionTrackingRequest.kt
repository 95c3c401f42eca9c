/*
 * Event emitted once per purchase token, carrying a resolved non-null product and the request's
 * subscription data.
 */
package app.billing

import billing.Product
import billing.Purchase as Purchase2
import com.obnenor.billing.data.SubscriptionInfo

data class SubscriptionTrackingRequest(
    val purchase: Purchase2,
    val product: Product,
    val subscriptionInfo: SubscriptionInfo,
    val isPurchaseFlow: Boolean,
)

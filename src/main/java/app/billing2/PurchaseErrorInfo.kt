/*
 * Built from a failed SubscriptionResult and emitted on BillingManager.purchaseEvents.
 */
package app.billing2

import billing.PurchaseError
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class PurchaseErrorInfo(
    val error: PurchaseError,
    val exception: Exception?,
    val message: String?,
    val isInvisibleError: Boolean
)

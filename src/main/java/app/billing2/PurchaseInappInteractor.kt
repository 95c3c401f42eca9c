/*
 * Starts an in-app product purchase. It picks the consumable or non-consumable type and submits a
 * launch task for the billing flow to BillingTasks. It then stores the product, source, category
 * and reward as the pending purchase on the purchase flow, which PurchaseConsumedCallback clears
 * once that product is confirmed.
 */
package app.billing2

import app.billing.flow.LaunchPurchaseTask
import app.billing.flow.PurchaseFlowParams
import app.billing.tasks.BillingTasks
import android.app.Activity
import androidx.compose.runtime.internal.StabilityInferred
import javax.inject.Inject
import app.shop.ShopReward
import app.category.EventCategory
import app.shop.purchase.PurchaseFlow
import app.shop.purchase.ProductPurchase
import billing.ProductType as ProductType2

@StabilityInferred(parameters = 0)
class PurchaseInappInteractor @Inject constructor(
    val billingManager: BillingManager,
    val purchaseAnalyticsTracker: PurchaseFlow
) {
    fun launchPurchase(activity: Activity, productId: String, source: String, category: EventCategory, reward: ShopReward, isConsumable: Boolean, secondaryFlag: Boolean) {
        val productType = if (isConsumable) ProductType2.Consumable else ProductType2.NonConsumable
        val params = PurchaseFlowParams(productId, productType)
        val flowBillingManager = billingManager.settings.billingManager()
        if (productType == ProductType2.Subscription) {
            throw IllegalArgumentException("Product type mustn't be Subscription")
        }
        BillingTasks.execute(LaunchPurchaseTask(flowBillingManager, activity, params, 0))
        val tracker = purchaseAnalyticsTracker
        // This is set after the task is submitted, and it replaces any earlier pending purchase.
        tracker.pendingPurchase = ProductPurchase(productId, source, category, reward)
    }
}

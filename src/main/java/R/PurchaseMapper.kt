/*
 * Builds the app's purchase model from a billing-library purchase by copying its fields and
 * deciding whether the purchase is still in a trial.
 */
package R

import billing.ProductType
import billing.Purchase as PurchaseModel
import com.android.billingclient.api.Purchase
import com.obnenor.billing.data.SubscriptionInfo
import app.billing.flow.AppConfig

fun toPurchaseModel(purchase: Purchase, config: AppConfig, productType: ProductType, subscriptionInfo: SubscriptionInfo?): PurchaseModel {
    // A known subscription is in its trial while the trial length has not passed since the purchase
    val hasTrialTime = run {
        val isSubscription = productType == ProductType.Subscription

        // Only a subscription with known info can be in a trial, so in-app products and null info
        // give false.
        if (isSubscription && subscriptionInfo != null) {
            val isCurrent = subscriptionInfo.purchaseToken == purchase.purchaseToken

            isCurrent
                    && !subscriptionInfo.isEmpty()
                    && subscriptionInfo.hasTrial
                    && System.currentTimeMillis() < purchase.purchaseTime + subscriptionInfo.trialMillis(config.enabled)
        } else {
            false
        }
    }

    return PurchaseModel(
        productIdList = purchase.products,
        purchaseToken = purchase.purchaseToken,
        orderId = purchase.orderId ?: "",
        isAutoRenewing = purchase.isAutoRenewing,
        isTrial = hasTrialTime,
        purchaseTime = purchase.purchaseTime,
        original = purchase
    )
}

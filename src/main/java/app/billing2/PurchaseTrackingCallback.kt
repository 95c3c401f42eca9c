/*
 * Reports a completed purchase of a given store product to the Talvotix analytics client. It
 * tracks an in-app event under a fixed external campaign impression that carries the stored
 * campaign id and the product id. It then marks the product purchased and records the purchase
 * when it has both an order id and a token.
 */
package app.billing2

import app.analytics.EventModelType
import app.purchase.PurchaseRecord
import billing.Product
import billing.Purchase as Purchase2
import com.talvotix.sdk.analytics.model.ProductInfo
import com.talvotix.sdk.analytics.model.PurchaseInfo
import com.talvotix.sdk.model.Impression

class PurchaseTrackingCallback(
    val billingManager: BillingManager,
    val purchase: Purchase2
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val product = p1 as Product
        val talvotix = billingManager.analytics
        // Gives the price as a decimal string of currency units, so 4990000 micros becomes "4.99".
        val price = (((product.priceAmountMicros / 1000000.0)).toString())
        val orderId = purchase.orderId
        val shopItemId = product.productId
        val currency = product.currency
        // Throws UninitializedPropertyAccessException when the client has no analytics tracker,
        // before anything is tracked.
        val tracker = talvotix.analyticsTracker ?: throw UninitializedPropertyAccessException("analyticsTracker")
        val campaignRepository = talvotix.getCampaignRepository()
        tracker.trackEvent(
            EventModelType.IN_APP,
            Impression(
                "externalInAppCampaign",
                false,
                0,
                0,
                0,
                0,
                "externalPurchaseEvent",
                0,
                0,
                campaignRepository.storage.campaignId(),
                shopItemId,
                null
            ),
            mapOf(
                "purchase_info" to PurchaseInfo(
                    ProductInfo(shopItemId, price, currency),
                    orderId
                )
            )
        )
        talvotix.onProductPurchased(shopItemId)
        if (orderId != null) {
            val purchaseToken = purchase.purchaseToken
            if (purchaseToken != null) {
                // A missing state holder throws here, after the event has already been tracked and
                // the product marked purchased.
                val tracker2 = talvotix.stateHolder ?: throw UninitializedPropertyAccessException("purchaseTracker")
                tracker2.track(
                    PurchaseRecord(
                        shopItemId,
                        orderId,
                        purchaseToken,
                        false
                    )
                )
            }
        }
        return Unit
    }
}

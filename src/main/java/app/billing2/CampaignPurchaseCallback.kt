/*
 * Holds three callback bodies selected by kind. Kind 0 reports a completed store purchase to the
 * Talvotix analytics client: it finds the campaign linked to the product, tracks an in-app
 * campaign event with the price and order id, marks the product purchased and records the
 * purchase. Kind 1 tells whether an LtoInfo's campaign is an LtoBonusCampaign whose product ids
 * include the captured product id. Other kinds pass a token error to AuthManager.
 */
package app.billing2

import android.util.Log
import app.analytics.EventModelType
import app.auth.AuthManager
import app.auth.PayloadBuilder
import sdk.data.TalvotixLog as DebugLog
import app.lto.LtoManager
import app.purchase.PurchaseRecord
import billing.Product
import billing.Purchase as Purchase2
import com.talvotix.sdk.analytics.model.ProductInfo
import com.talvotix.sdk.analytics.model.PurchaseInfo
import com.talvotix.sdk.model.CampaignType
import com.talvotix.sdk.model.LtoBonusCampaign
import com.talvotix.sdk.model.LtoInfo
import com.talvotix.sdk.network.model.JSONRPCPayload

class CampaignPurchaseCallback(val kind: Int, val captured: Any, val extra: Any) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any {
        when (kind) {
            0 -> {
                val product = p as Product
                val talvotix = (captured as BillingManager).analytics
                // Turns micros into a decimal string, so 1990000 micros becomes "1.99".
                val price = ((product.priceMicros / 1000000.0)).toString()
                val purchase = extra as Purchase2
                val orderId = purchase.orderId
                val shopItemId = product.id
                val currency = product.currency
                val campaign: CampaignType? = talvotix.getCampaignRepository().getCampaignTypeByProduct(shopItemId)
                // With no linked campaign nothing is tracked, not even onProductPurchased. The
                // error is logged only when the debug log is enabled.
                if (campaign == null) {
                    val error = "Can't track inapp purchase event. Linked campaign was not found for product: $shopItemId"
                    if (DebugLog.isEnabled) {
                        Log.e("[Talvotix]", error)
                    }
                    return Unit
                }
                talvotix.trackCampaignEvent(
                    EventModelType.IN_APP,
                    campaign,
                    shopItemId,
                    mapOf(
                        "purchase_info" to PurchaseInfo(
                            ProductInfo(shopItemId, price, currency),
                            orderId
                        )
                    )
                )
                talvotix.onProductPurchased(shopItemId)
                // A purchase record is added only when both the order id and the purchase token
                // are present, and its last flag is false.
                if (orderId != null) {
                    val purchaseToken = purchase.purchaseToken
                    if (purchaseToken != null) {
                        val tracker = talvotix.purchaseTracker
                        tracker.addRecord(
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
            1 -> {
                val info = p as LtoInfo
                return info.campaign is LtoBonusCampaign && (captured as LtoManager).collectProductIds(info.campaign).contains(extra as String)
            }
            else -> {
                // Hands the error on with a fresh reissue-token payload, the captured string, and
                // true as the last argument.
                val error = p as Throwable
                val payload: JSONRPCPayload = PayloadBuilder.reissueTokenPayload()
                (captured as AuthManager).handleTokenError(extra as String, error, payload, true)
                return Unit
            }
        }
    }
}

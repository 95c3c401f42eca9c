/*
 * Runs one of five callbacks, chosen by the kind fixed at construction, against the target it was
 * given. Kind 0 turns an event-tracking failure into an ErrorSingle, first unwrapping an HTTP
 * error body into a GaladrielApiErrorThrowable when one parses. Kinds 1 to 3 post a booster limit,
 * show a campaign reward dialog, or dispose the target. Any other kind records a subscription
 * activation on a TalvotixClient target. Each branch casts the target to the type its kind
 * expects, so a target of the wrong type throws ClassCastException.
 */
package app.functions

import android.util.Log
import client.TalvotixClient
import com.obnenor.numberama.activity.campaigns.CampaignRewardNavigator
import com.google.gson.Gson
import com.talvotix.sdk.analytics.model.ProductInfo
import com.talvotix.sdk.analytics.model.PurchaseInfo
import com.talvotix.sdk.model.Impression
import com.talvotix.sdk.network.model.ErrorResponse
import disposables.Disposer
import logging.Logger2
import retrofit2.HttpException
import sdk.data.TalvotixLog
import singles.ErrorSingle
import suppliers.ValueSuppliers
import util.fromJsonOrNull
import app.analytics.EventModelType
import app.billing.SubscriptionTrackingRequest
import app.purchase.PurchaseRecord
import app.game3.BaseGameViewModel
import app.inapp.AppEvent
import app.booster.BoosterLimit

class EventTrackingHandler(target: Any, kind: Int) :
    kotlin.jvm.functions.Function1<Any, Any> {
    private val kind: Int; private val target: Any
    init { this.kind = kind; this.target = target }
    override fun invoke(obj: Any): Any = when (kind) {
        0 -> {
            val throwable = obj as Throwable
            val failure = when (throwable) {
                is HttpException -> {
                    // The safe-call chain yields null when there is no error body or when the
                    // parsed ErrorResponse has no error, and that null selects the fallback on the
                    // next line.
                    val error = throwable.response()?.errorBody()?.string()
                        ?.let { Gson().fromJsonOrNull(it, ErrorResponse::class.java) }?.error
                    // Only a parsed API error replaces the HttpException; otherwise the
                    // HttpException itself is passed on, and unlike other throwables it is not
                    // logged here.
                    if (error != null) GaladrielApiErrorThrowable(error) else throwable
                }
                else -> {
                    Logger2.logger.error(
                        throwable,
                        "Failed to track events."
                    )
                    throwable
                }
            }
            // The failure is returned inside an error single, so the caller's reactive chain fails
            // with it rather than this call throwing.
            ErrorSingle(ValueSuppliers.ConstantValue(failure))
        }
        1 -> (target as BaseGameViewModel).bombsState.postValue(obj as BoosterLimit)
        2 -> CampaignRewardNavigator.showRewardGivenDialog(target as CampaignRewardNavigator, (target as CampaignRewardNavigator).activity, obj as AppEvent)
        3 -> (target as Disposer).dispose()
        else -> {
            val subscriptionRequest = obj as SubscriptionTrackingRequest
            val isTrialActivation = subscriptionRequest.subscriptionInfo.hasTrial
            val product = subscriptionRequest.product
            val productId = product.productId
            // The subscription's own price wins over the product's, and micros are divided by one
            // million; for example 4990000 micros becomes 4.99, which later travels as the string
            // "4.99".
            val price = (subscriptionRequest.subscriptionInfo.priceMicros ?: product.priceMicros) / 1000000.0
            // The currency falls back the same way, preferring the subscription's currency and
            // otherwise using the product's.
            val currency = subscriptionRequest.subscriptionInfo.currency ?: product.currency
            val orderId = subscriptionRequest.purchase.orderId
            val isPurchaseCallbackFlow = subscriptionRequest.purchaseFlow
            val orderToken = subscriptionRequest.purchase.purchaseToken
            // purchaseFlow selects the path: a purchase callback needs a campaign linked to the
            // product, while the other path tracks an impression of a synthetic external campaign.
            if (isPurchaseCallbackFlow) {
                val priceString = price.toString()
                val eventType = if (isTrialActivation) EventModelType.TRIAL_ACTIVATION else EventModelType.PAID_SUBSCRIPTION_ACTIVATION
                val type = (target as TalvotixClient).campaignRepository.getCampaignTypeByProduct(productId)
                // With no linked campaign this branch ends here: no subscription product is added,
                // no spot is completed, no event is tracked and no purchase is recorded.
                if (type == null) {
                    // The error is printed only while TalvotixLog is enabled.
                    val message = "Can't track subscription activation event. Linked campaign was not found for product: $productId"; if (TalvotixLog.enabled) Log.e("[Talvotix]", message)
                } else {
                    (target as TalvotixClient).campaignRepository.addSubscriptionProduct(productId = productId)
                    (target as TalvotixClient).spotsManager.completeWhere { it.matches(productId) }
                    (target as TalvotixClient).stateHolder.refresh()
                    val productInfo = ProductInfo(productId, priceString, currency)
                    (target as TalvotixClient).trackEvent(eventType = eventType, campaignType = type, productId = productId, params = mapOf("purchase_info" to PurchaseInfo(productInfo, orderId)))
                    // A purchase record needs both the order id and the token; if either is null
                    // the event is still tracked, but nothing is recorded.
                    if (orderId != null && orderToken != null) {
                        (target as TalvotixClient).purchaseTracker.addRecord(record = PurchaseRecord(productId = productId, orderId = orderId, orderToken = orderToken, isTrialActivation = true))
                    }
                }
            } else {
                // No campaign lookup is done here, so the activation is tracked even for products
                // with no campaign, attached to the client's current session.
                val priceString = price.toString()
                val eventType = if (isTrialActivation) EventModelType.TRIAL_ACTIVATION else EventModelType.PAID_SUBSCRIPTION_ACTIVATION
                (target as TalvotixClient).campaignRepository.addSubscriptionProduct(productId = productId)
                (target as TalvotixClient).spotsManager.completeWhere { it.matches(productId) }
                (target as TalvotixClient).stateHolder.refresh()
                (target as TalvotixClient).analyticsTracker.trackImpression(
                    eventType = eventType,
                    impression = Impression(
                        "externalSubscriptionCampaign", false, 0, 0, 0, 0,
                        "externalSubscriptionEvent", 0, 0,
                        (target as TalvotixClient).campaignRepository.sessionTracker.currentSession(), productId, null
                    ),
                    params = mapOf(
                        "purchase_info" to PurchaseInfo(
                            ProductInfo(productId, priceString, currency),
                            orderId
                        )
                    )
                )
                // The same rule as the callback path applies: a record is kept only when both the
                // order id and the token are present.
                if (orderId != null && orderToken != null) {
                    (target as TalvotixClient).purchaseTracker.addRecord(PurchaseRecord(productId = productId, orderId = orderId, orderToken = orderToken, isTrialActivation = true))
                }
            }
            Unit
        }
    }
}

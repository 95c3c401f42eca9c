/*
 * Runs one Google Play purchase at a time over a shared billing connection. launch stores the
 * activity, request and callback and registers as a connection listener. onConnected then looks up
 * the product (legacy SKU details when the client lacks product details), records subscription
 * pricing and trial data, installs itself as purchase interceptor and opens the billing screen.
 * handlePurchases checks the returned purchase, reports one SubscriptionResult and starts a token
 * action. Each terminal path calls reset, which clears both hooks and the per-request state so
 * another launch can follow.
 */
package billing.google

import android.app.Activity
import app.billing.flow.AppConfig
import app.billing.flow.PurchaseFlowParams
import app.billing.history.HistoryStorage
import app.billing.isValidPurchase
import R.toSkuType
import app.mapper.PurchaseTokenAction
import R.toPurchaseModel
import billing.ProductType
import billing.PurchaseError
import billing.SubscriptionResult
import billing.connection.isOk
import billing.connection.withConnection
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.querySkuDetails
import com.obnenor.billing.data.SubscriptionInfo
import com.obnenor.billing.google.BillingResultException
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

internal class GooglePurchaseFlow(
    private val config: AppConfig,
    private val billingManager: BillingConnector,
    private val coroutineScope: CoroutineScope,
    private val historyStorage: HistoryStorage
) : BillingConnector.ConnectionListener, BillingConnector.PurchaseInterceptor {

    /**
     * Held weakly so a slow connection or query does not keep a finished activity alive; dropped
     * as soon as the billing screen is launched.
     */
    var activityRef: WeakReference<Activity>? = null
    /**
     * Called at most once per request, because notifyResult and the success path null it right
     * after invoking it.
     */
    var resultCallback: ((SubscriptionResult) -> Unit)? = null

    /**
     * When null, shouldIntercept claims nothing and error results carry an empty product ID.
     */
    var currentRequest: PurchaseFlowParams? = null
    var timestamp: Long = 0L
    /**
     * Filled by buildFlowParams and read back in handlePurchases, where the real purchase token is
     * copied in.
     */
    var subscriptionInfo: SubscriptionInfo? = null

    /**
     * Looks up params.productId, stores the derived SubscriptionInfo in the field as a side effect
     * and returns the flow params; throws BillingResultException when no details come back or a
     * subscription has no offer token.
     */
    private suspend fun buildFlowParams(
        billingClient: BillingClient,
        params: PurchaseFlowParams
    ): BillingFlowParams {
        val builder = BillingFlowParams.newBuilder()

        // Checked before and after each suspending query so a cancelled scope stops before
        // touching shared state.
        currentCoroutineContext().ensureActive()

        // Fall back to SKU details when product details are not supported by the client
        val supportsProductDetails = billingClient.isFeatureSupported(
            BillingClient.FeatureType.PRODUCT_DETAILS
        ).responseCode != BillingResponseCode.FEATURE_NOT_SUPPORTED

        // Any response other than FEATURE_NOT_SUPPORTED, error codes included, selects the
        // product-details path.
        if (supportsProductDetails) {
            val queryParams = QueryProductDetailsParams.newBuilder()
                .setProductList(
                    listOf(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(params.productId)
                            .setProductType(params.productType.toSkuType())
                            .build()
                    )
                ).build()

            val result = billingClient.queryProductDetails(queryParams)

            val productDetails = result.productDetailsList?.firstOrNull()

            currentCoroutineContext().ensureActive()

            // Only the first entry is used; an empty or null list fails with the query's own
            // result so handleResponseCode can map its code.
            if (productDetails == null) throw BillingResultException(result.billingResult)

            val offer = productDetails.subscriptionOfferDetails?.firstOrNull()

            subscriptionInfo = if (productDetails.subscriptionOfferDetails != null && offer != null) {
                // Trial eligibility comes from stored history: no record or an empty stored value
                // allows the trial, while a non-empty stored value leaves trialPeriod empty.
                val shouldAttemptTrial = when (val freeTrialPeriod = historyStorage.find(productDetails.productId)) {
                    null -> true
                    else -> freeTrialPeriod.isEmpty()
                }

                // The trial is the first phase priced at 0 micros and the main price the first
                // paid phase; phases [P1W at 0, P1M at 4990000] give trial P1W, period P1M,
                // 4990000 micros.
                val trialInfo = shouldAttemptTrial.takeIf { it }
                    ?.let {
                        offer.pricingPhases.pricingPhaseList
                            .firstOrNull { it.priceAmountMicros == 0L }
                    }

                val mainPriceInfo = offer.pricingPhases.pricingPhaseList
                    .firstOrNull { it.priceAmountMicros > 0L }

                // The token stays empty until handlePurchases; with no paid phase the period is
                // empty, price 0 and currency USD.
                SubscriptionInfo(
                    purchaseToken = "",
                    trialPeriod = trialInfo?.billingPeriod ?: "",
                    billingPeriod = mainPriceInfo?.billingPeriod ?: "",
                    priceMicros = mainPriceInfo?.priceAmountMicros ?: 0L,
                    currency = mainPriceInfo?.priceCurrencyCode ?: "USD"
                )
            } else {
                null
            }

            val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)

            if (params.productType == ProductType.Subscription) {
                // Uses the same first offer as the pricing read above; a missing token throws with
                // a null result, which onConnected reports as Unknown.
                val offerToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
                    ?: throw BillingResultException(null)
                productDetailsParams.setOfferToken(offerToken)
            }

            builder.setProductDetailsParamsList(listOf(productDetailsParams.build()))
                .setIsOfferPersonalized(true)
        } else {
            val skuParams = SkuDetailsParams.newBuilder()
                .setSkusList(listOf(params.productId))
                .setType(params.productType.toSkuType())
                .build()
            val result = billingClient.querySkuDetails(skuParams)
            val skuDetails = result.skuDetailsList?.firstOrNull()

            currentCoroutineContext().ensureActive()

            if (skuDetails == null) throw BillingResultException(result.billingResult)

            // SKU details carry no offers, so a non-empty subscriptionPeriod marks a subscription;
            // the trial rule matches the product-details branch.
            subscriptionInfo = if (skuDetails.subscriptionPeriod.isNotEmpty()) {
                val shouldAttemptTrial = when (val freeTrialPeriod = historyStorage.find(skuDetails.sku)) {
                    null -> true
                    else -> freeTrialPeriod.isEmpty()
                }

                SubscriptionInfo(
                    purchaseToken = "",
                    trialPeriod = shouldAttemptTrial.takeIf { it }?.let { skuDetails.freeTrialPeriod }.orEmpty(),
                    billingPeriod = skuDetails.subscriptionPeriod,
                    priceMicros = skuDetails.priceAmountMicros,
                    currency = skuDetails.priceCurrencyCode
                )
            } else {
                null
            }

            builder.setSkuDetails(skuDetails)
                .setIsOfferPersonalized(true)
        }

        return builder.build()
    }

    /**
     * Starts one purchase: the request and callback are kept until its single result, which comes
     * once the shared client connects (onConnected) or fails to (onSetupFailed, onDisconnected).
     */
    fun launch(activity: Activity, params: PurchaseFlowParams, callback: (SubscriptionResult) -> Unit) {
        activityRef = WeakReference(activity)
        resultCallback = callback
        currentRequest = params
        timestamp = System.currentTimeMillis()
        billingManager.addListener(this)
    }

    override fun onConnected(billingClient: BillingClient) {
        val params = currentRequest
        val activity = activityRef?.get()
        // A finished activity or cleared request ends the attempt before any query runs.
        if (activity == null || activity.isDestroyed || params == null) {
            notifyResult(PurchaseError.Unknown, true)
            reset()
            return
        }

        // Main.immediate starts the work without a re-dispatch when already on the main thread,
        // where launchBillingFlow is called.
        coroutineScope.launch(Dispatchers.Main.immediate) {
            val billingParams = try {
                buildFlowParams(billingClient, params)
            } catch (e: BillingResultException) {
                val billingResult = e.billingResult
                // A null result comes only from the missing offer token and maps to Unknown;
                // otherwise the query's code is mapped.
                if (billingResult == null) {
                    notifyResult(PurchaseError.Unknown, true)
                } else {
                    handleResponseCode(billingResult.responseCode, true)
                }
                reset()
                return@launch
            }

            // Read again because the activity may have been destroyed while the queries were
            // suspended.
            val flowActivity = activityRef?.get()
            if (flowActivity == null || flowActivity.isDestroyed) {
                notifyResult(PurchaseError.Unknown, true)
                reset()
                return@launch
            }

            ensureActive()

            // Registered just before the screen opens; reset removes it.
            billingManager.purchaseInterceptor = this@GooglePurchaseFlow
            billingClient.launchBillingFlow(flowActivity, billingParams)
            // reset is not called here, since the outcome arrives later through handlePurchases.
            activityRef = null
        }
    }

    override fun onDisconnected() {
        notifyResult(PurchaseError.Unknown, true)
        reset()
    }

    /**
     * Connection failures and query failures pass closeOnCancel true, results returned from the
     * billing screen pass false.
     */
    override fun onSetupFailed(billingResponseCode: Int) {
        handleResponseCode(billingResponseCode, closeOnCancel = true)
        reset()
    }

    /**
     * Only the first purchase is examined; an OK code with no purchases falls through
     * handleResponseCode to Unknown.
     */
    override fun handlePurchases(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.isOk()) {
            if (purchases.isNullOrEmpty()) {
                handleResponseCode(billingResult.responseCode, closeOnCancel = false)
            } else {
                val purchase = purchases.first()

                if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                    // A pending purchase reports SlowCard and starts no token action.
                    notifyResult(PurchaseError.SlowCard, true)
                } else {
                    // Checks the purchase JSON and signature for the listed products, keyed by
                    // config.name.
                    val valid = isValidPurchase(
                        config.name, purchase.originalJson, purchase.signature, purchase.products
                    )

                    if (valid) {
                        val currentParams = currentRequest
                        // Without a current request the purchase is treated as consumable.
                        val productType = currentParams?.productType ?: ProductType.Consumable

                        // Only subscriptions carry SubscriptionInfo, now holding the real purchase
                        // token.
                        val subscriptionInfo = if (productType == ProductType.Subscription) {
                            this.subscriptionInfo?.copy(purchaseToken = purchase.purchaseToken)
                        } else {
                            null
                        }

                        val purchaseItem = toPurchaseModel(purchase, config, productType, subscriptionInfo)
                        val finalResult = SubscriptionResult(
                            true, currentRequest!!.productId, purchaseItem, subscriptionInfo
                        )
                        resultCallback?.invoke(finalResult)
                        resultCallback = null
                    } else {
                        notifyResult(PurchaseError.Hacked, true)
                    }

                    // Started for valid and invalid purchases alike, after the callback, and runs
                    // in the outer scope regardless of reset.
                    coroutineScope.launch {
                        billingManager.withConnection(PurchaseTokenAction(purchase.purchaseToken, null))
                    }
                }
            }
        } else {
            handleResponseCode(billingResult.responseCode, closeOnCancel = false)
        }

        // Runs on every path, pending purchases included, so the flow never stays registered after
        // a result.
        reset()
    }

    override fun shouldIntercept(responseCode: Int, purchases: List<Purchase>?): Boolean {
        // With no request in flight nothing is claimed.
        val currentParams = currentRequest ?: return false

        // An OK update is claimed only if some purchase lists the requested product; request "pro"
        // with purchases [["basic"]] gives false, while any non-OK code is claimed.
        return if (responseCode == BillingResponseCode.OK) {
            purchases != null && purchases.any { purchase ->
                purchase.products.any {
                    it == currentParams.productId
                }
            }
        } else {
            true
        }
    }

    private fun reset() {
        // Unregistering first stops further connection callbacks for this finished request.
        billingManager.removeListener(this)
        billingManager.purchaseInterceptor = null

        activityRef = null
        resultCallback = null
        currentRequest = null
        subscriptionInfo = null
    }

    private fun handleResponseCode(responseCode: Int, closeOnCancel: Boolean) {
        // SERVICE_UNAVAILABLE and BILLING_UNAVAILABLE both map to BillingNotSupported; every
        // unlisted code, OK included, maps to Unknown.
        val error = when (responseCode) {
            BillingResponseCode.USER_CANCELED -> PurchaseError.CanceledByUser
            BillingResponseCode.SERVICE_UNAVAILABLE,
            BillingResponseCode.BILLING_UNAVAILABLE -> PurchaseError.BillingNotSupported
            BillingResponseCode.ITEM_ALREADY_OWNED -> PurchaseError.AlreadyPurchased
            else -> PurchaseError.Unknown
        }
        notifyResult(error, closeOnCancel)
    }

    private fun notifyResult(error: PurchaseError, closeOnCancel: Boolean) {
        // Does nothing once the callback has been consumed, so later failures after a reported
        // result are dropped.
        resultCallback?.invoke(
            SubscriptionResult(
                success = false,
                productId = currentRequest?.productId.orEmpty(),
                closeOnCancel = closeOnCancel,
                error = error
            )
        )
        resultCallback = null
    }
}

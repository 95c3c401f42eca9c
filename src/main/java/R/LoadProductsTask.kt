/*
 * Queries the billing client for details of the given product ids and maps each one to the app's
 * Product. A feature check picks between the SKU details API and the product details API. Both
 * branches fill the same ProductsResult fields from the billing result. Trial flags combine what
 * the store reports with the history storage, so an id with stored history never gets a trial.
 */
package R

import billing.Product
import billing.ProductType
import billing.ProductsResult
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.querySkuDetails
import billing.connection.isOk
import app.billing.history.HistoryStorage
import java.util.Currency
import java.util.Locale

internal class LoadProductsTask(
    private val client: BillingClient,
    private val productIds: List<String>,
    private val productType: ProductType,
    private val historyStorage: HistoryStorage,
) {
    suspend operator fun invoke(): ProductsResult {
        // Falls back to the SKU details API when product details are not supported
        val newApiSupported =
            client.isFeatureSupported("fff").responseCode != BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED
        return if (!newApiSupported) {
            val response = client.querySkuDetails(
                params = SkuDetailsParams.newBuilder()
                    .setType(productType.toSkuType())
                    .setSkusList(productIds)
                    .build(),
            )
            // A null skuDetailsList leaves products null rather than empty; success and message
            // come straight from the billing result.
            ProductsResult(
                success = response.billingResult.isOk(),
                message = response.billingResult.debugMessage,
                responseCode = response.billingResult.toResponseCodeName(),
                products = response.skuDetailsList?.map { details ->
                    var trial = details.freeTrialPeriod.isNotEmpty()
                    // The trial is kept only when findHistory returns null or an empty value for
                    // the SKU; a free trial period with a non-empty history gives false.
                    if (trial) {
                        val hasHistory = historyStorage.findHistory(details.sku)
                        trial = trial && (hasHistory == null || hasHistory.isEmpty())
                    }
                    Product(
                        id = details.sku,
                        type = details.type.toProductType(),
                        price = details.price,
                        priceMicros = details.priceAmountMicros,
                        currency = details.priceCurrencyCode,
                        hasTrial = trial,
                        subsBillingPeriod = details.subscriptionPeriod,
                        original = details,
                    )
                },
            )
        } else {
            val response = client.queryProductDetails(
                params = QueryProductDetailsParams.newBuilder()
                    .setProductList(
                        productIds.map {
                            // Every id is sent with this task's single product type.
                            QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(it)
                                .setProductType(productType.toSkuType())
                                .build()
                        }
                    )
                    .build()
            )
            ProductsResult(
                success = response.billingResult.isOk(),
                message = response.billingResult.debugMessage,
                responseCode = response.billingResult.toResponseCodeName(),
                products = response.productDetailsList?.map { details ->
                    val isSubscription =
                        details.productType.toProductType() == ProductType.Subscription
                    // Only the first subscription offer is read, and of its phases the one with
                    // the highest price is used. With a free phase at 0 micros and a paid phase at
                    // 4 990 000 micros, the paid phase supplies the price, micros and currency.
                    val pricingPhase = if (isSubscription) {
                        details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases
                            ?.pricingPhaseList
                            ?.maxBy { it.priceAmountMicros }
                    } else null
                    // Missing offer or phase data falls back to an empty price string here and to
                    // 0 micros below.
                    val formattedPrice =
                        if (isSubscription) pricingPhase?.formattedPrice ?: ""
                        else details.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
                    val microsPrice = if (isSubscription) {
                        pricingPhase?.priceAmountMicros ?: 0L
                    } else {
                        details.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L
                    }
                    // When no currency code is found, the US dollar code from Locale.US is used.
                    val currencyCode =
                        if (isSubscription) pricingPhase?.priceCurrencyCode
                            ?: Currency.getInstance(Locale.US).currencyCode
                        else details.oneTimePurchaseOfferDetails?.priceCurrencyCode
                            ?: Currency.getInstance(Locale.US).currencyCode
                    // A subscription counts as having a free period when its first offer has a
                    // zero-price phase and findHistory returns null or empty for the product id;
                    // one-time products never do.
                    val hasFreePeriod = if (isSubscription) {
                        val hasPhases =
                            details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.any { it.priceAmountMicros == 0L } == true
                        val hasHistory =
                            historyStorage.findHistory(details.productId).isNullOrEmpty()
                        hasPhases && hasHistory
                    } else false
                    // The period comes from the first phase in the first offer whose billingPeriod
                    // is not empty, which need not be the phase chosen for the price.
                    val subsPeriod = if (isSubscription) {
                        details.subscriptionOfferDetails
                            ?.firstOrNull()
                            ?.pricingPhases
                            ?.pricingPhaseList
                            ?.find { it.billingPeriod.isNotEmpty() }
                            ?.billingPeriod
                            ?: ""
                    } else ""
                    // original keeps the raw ProductDetails, as the SKU branch keeps SkuDetails.
                    Product(
                        id = details.productId,
                        type = details.productType.toProductType(),
                        price = formattedPrice,
                        priceMicros = microsPrice,
                        currency = currencyCode,
                        hasTrial = hasFreePeriod,
                        subsBillingPeriod = subsPeriod,
                        original = details,
                    )
                },
            )
        }
    }
}

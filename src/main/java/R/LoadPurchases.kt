/*
 * Queries the billing library for the user's purchases of one product type, keeps the ones in the
 * purchased state that isValidPurchase accepts, and turns each one into a purchase model through
 * toPurchaseModel. Both filters run lazily over a sequence, so the validity check runs only on
 * purchased entries.
 */
package R

import billing.ProductType
import billing.PurchasesResult2 as PurchasesLoadResult
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import com.obnenor.billing.data.SubscriptionInfo
import app.billing.flow.AppConfig
import app.billing.isValidPurchase

suspend fun BillingClient.loadPurchases(productType: ProductType, config: AppConfig, subscriptionInfo: SubscriptionInfo?): PurchasesLoadResult {
    val params = QueryPurchasesParams
            .newBuilder()
            .setProductType(productType.toSkuType())
            .build()

    val result = queryPurchasesAsync(params)

    val purchases = result
        .purchasesList
        .asSequence()
        .filter(PurchaseStateFilter)
        .filter(PurchaseToRequestMapper(config))
        .toList()

    // When nothing is left after filtering, this returns an empty result without calling the
    // mapper.
    if (purchases.isEmpty()) {
        return PurchasesLoadResult(emptyList())
    }

    return PurchasesLoadResult(purchases.map {
        toPurchaseModel(it, config, productType, subscriptionInfo)
    })
}

/**
 * Pending purchases and purchases with an unspecified state are dropped here.
 */
private object PurchaseStateFilter : (Purchase) -> Boolean {
    override fun invoke(purchase: Purchase): Boolean = purchase.purchaseState == Purchase.PurchaseState.PURCHASED
}

private class PurchaseToRequestMapper(private val config: AppConfig) : (Purchase) -> Boolean {
    override fun invoke(purchase: Purchase): Boolean {
        return isValidPurchase(
                config.name,
                purchase.originalJson,
                purchase.signature,
                purchase.products
        )
    }
}

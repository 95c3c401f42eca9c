/*
 * Loads purchases of one product type on the IO dispatcher through the connection's client,
 * passing the config and the optional subscription info along.
 */
package R

import billing.ProductType
import billing.PurchasesResult2 as PurchasesResult
import com.obnenor.billing.data.SubscriptionInfo
import billing.connection.ConnectionResult
import app.billing.flow.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GetPurchasesTask(
    private val repository: AppConfig,
    private val productType: ProductType,
    private val subscriptionInfo: SubscriptionInfo?,
) {
    suspend operator fun invoke(connection: ConnectionResult): PurchasesResult {
        // Without a client, the failure result carries only the message, with null purchases and a
        // null exception.
        return connection.client?.let { client ->
            withContext(Dispatchers.IO) {
                client.loadPurchases(productType, repository, subscriptionInfo)
            }
        } ?: PurchasesResult(
            success = false,
            purchases = null,
            e = null,
            message = "Failed to connect to billing service"
        )
    }
}

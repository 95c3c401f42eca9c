/*
 * Runs the product query on the IO dispatcher when the connection has a client; otherwise it
 * returns a failed ProductsResult without querying.
 */
package R

import billing.ProductType
import billing.ProductsResult
import billing.connection.ConnectionResult
import app.billing.history.HistoryStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GetProductsTask(
    private val historyStorage: HistoryStorage,
    private val productIds: List<String>,
    private val productType: ProductType,
) {
    suspend operator fun invoke(connection: ConnectionResult): ProductsResult {
        return connection.client?.let { client ->
            withContext(Dispatchers.IO) {
                // A fresh LoadProductsTask is built for each call with this task's ids, type and
                // history storage.
                LoadProductsTask(client, productIds, productType, historyStorage)()
            }
        } ?: ProductsResult(
            success = false,
            message = "Failed to connect to billing service",
        )
    }
}

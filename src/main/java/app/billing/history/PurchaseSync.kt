package app.billing.history

import billing.connection.withConnection
import billing.google.BillingConnector
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.queryPurchaseHistory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Copies the store's subscription purchase history into HistoryStorage (UpdateHistory), so a
 * product bought before is offered without its free trial. Without a connection no record is
 * copied.
 */
internal class PurchaseSync(
    private val connector: BillingConnector,
    private val storage: HistoryStorage,
    private val scope: CoroutineScope,
) {
    private var job: Job? = null

    fun start() {
        if (job?.isActive == true) return
        job = scope.launch {
            val records = connector.withConnection { connection ->
                connection.client?.queryPurchaseHistory(
                    QueryPurchaseHistoryParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
                )?.purchaseHistoryRecordList
            }
            UpdateHistory(storage, records)()
        }
    }

    fun stop() {
        job?.cancel()
        job = null
    }
}

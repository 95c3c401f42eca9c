package app.mapper

import billing.EmptyResult
import billing.connection.ConnectionResult
import billing.connection.isOk
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.acknowledgePurchase

/**
 * Acknowledges a completed purchase by its token, as the store requires for every purchase.
 * Without a connected client nothing is sent and the result fails.
 */
internal class PurchaseTokenAction(
    private val purchaseToken: String,
    private val developerPayload: String?,
) : suspend (ConnectionResult) -> EmptyResult {

    override suspend fun invoke(connection: ConnectionResult): EmptyResult {
        val client = connection.client ?: return EmptyResult(success = false, message = "Failed to connect to billing service")
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        return EmptyResult(success = client.acknowledgePurchase(params).isOk())
    }
}

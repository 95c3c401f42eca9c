/*
 * Consumes one purchase by its token over a billing connection that was already made. Failed
 * consume calls are retried with a delay, and the result reports only whether the consume ended in
 * success.
 */
package R

import billing.EmptyResult
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.consumePurchase
import billing.connection.ConnectionResult
import billing.connection.isOk
import kotlinx.coroutines.delay

internal class ConsumePurchaseTask(private val purchaseToken: String) {
    suspend operator fun invoke(connection: ConnectionResult): EmptyResult {
        // No client means the connection failed, so nothing is attempted and a failure with a
        // message is returned.
        val client = connection.client ?: return EmptyResult(
            success = false,
            message = "Failed to connect to billing service"
        )
        val params = ConsumeParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        var response = client.consumePurchase(params)

        // ITEM_NOT_OWNED is treated as already consumed
        var isOk = response.billingResult.isOk() ||
                response.billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_NOT_OWNED
        var retry = 0
        // Up to 9 retries: the first two after 1 s, the rest after 5 s
        while (!isOk && retry < 9) {
            retry++
            delay(if (retry < 3) 1_000 else 5000)
            response = client.consumePurchase(params)
            isOk = response.billingResult.isOk() ||
                    response.billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_NOT_OWNED
        }
        // The result carries no message, so the final response code is not passed on.
        return EmptyResult(success = isOk)
    }
}

/*
 * Treats a billing result as successful only when its response code is OK; any other code gives
 * false.
 */
package billing.connection

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult

internal fun BillingResult.isOk(): Boolean {
    return when (responseCode) {
        BillingClient.BillingResponseCode.OK -> true
        else -> false
    }
}

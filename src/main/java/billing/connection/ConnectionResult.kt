/*
 * Pairs the connected billing client, or null when connecting failed, with its listener.
 */
package billing.connection

import billing.google.BillingConnector
import com.android.billingclient.api.BillingClient

internal class ConnectionResult(
    val client: BillingClient?,
    val connectionListener: BillingConnector.ConnectionListener,
)

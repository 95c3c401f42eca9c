/*
 * Removes the listener stored in a connection result from the connector, switching to the main
 * thread first.
 */
package billing.connection

import billing.google.BillingConnector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend inline fun BillingConnector.disconnectSuspendable(
    result: ConnectionResult
) {
    return withContext(Dispatchers.Main) {
        removeListener(listener = result.connectionListener)
    }
}

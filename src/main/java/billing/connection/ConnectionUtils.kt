/*
 * Runs a suspending block against a freshly connected billing connector, then removes the
 * connection listener whether the block returns or throws.
 */
package billing.connection

import app.billing.runOnMainThread
import billing.google.BillingConnector
import java.util.concurrent.CancellationException

internal suspend fun <T> BillingConnector.withConnection(
    block: suspend (result: ConnectionResult) -> T,
): T {
    // The block receives the result even when client is null, so it must handle a failed
    // connection itself.
    val connection = connectSuspendable()
    try {
        val result = block(connection)
        disconnectSuspendable(result = connection)
        return result
    } catch (e: Exception) {
        // A cancelled coroutine cannot enter withContext, so cancellation removes the listener
        // through runOnMainThread instead.
        if (e !is CancellationException) {
            disconnectSuspendable(result = connection)
        } else {
            runOnMainThread {
                removeListener(listener = connection.connectionListener)
            }
        }
        throw e
    }
}

/*
 * Suspends on the main thread until a billing connector reports its first connection outcome,
 * returning the client on connect or a null client on disconnect or setup failure. An anonymous
 * listener is registered with the connector and resumes the coroutine at most once. The listener
 * is returned inside the result so the caller can remove it later, and cancellation removes it on
 * the main thread.
 */
package billing.connection

import app.billing.runOnMainThread
import billing.google.BillingConnector
import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

internal suspend inline fun BillingConnector.connectSuspendable(): ConnectionResult {
    return withContext(Dispatchers.Main) {
        suspendCancellableCoroutine { cont ->
            val listener = object : BillingConnector.ConnectionListener {
                override fun onConnected(billingClient: BillingClient) {
                    // Only the first callback resumes, because resuming an already completed
                    // continuation would throw.
                    if (!cont.isCompleted) {
                        cont.resume(
                            ConnectionResult(
                                client = billingClient,
                                connectionListener = this,
                            )
                        )
                    }
                }

                override fun onDisconnected() {
                    if (!cont.isCompleted) {
                        cont.resume(
                            ConnectionResult(
                                client = null,
                                connectionListener = this,
                            )
                        )
                    }
                }

                override fun onSetupFailed(code: Int) {
                    if (!cont.isCompleted) {
                        cont.resume(
                            ConnectionResult(
                                client = null,
                                connectionListener = this,
                            )
                        )
                    }
                }
            }

            addListener(listener = listener)

            // Without this, a coroutine cancelled before any outcome would leave its listener
            // registered on the connector.
            cont.invokeOnCancellation {
                runOnMainThread {
                    removeListener(listener = listener)
                }
            }
        }
    }
}

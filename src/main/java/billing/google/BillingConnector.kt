/*
 * Shares one Play Billing client among connection listeners: the first addListener creates and
 * connects it, and a failed or dropped connection ends it. Callbacks are moved onto the main
 * thread before listeners hear of them. When the last listener leaves and keepAlive is off, a
 * DestroyTask is posted two seconds later and checks again whether the client is idle. A new
 * addListener in that time cancels it.
 */
package billing.google

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.billing.runOnMainThread
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import java.util.LinkedList
import logging.Logger

internal class BillingConnector(private val context: Context) : BillingClientStateListener, PurchasesUpdatedListener {

    /**
     * A listener added while setup is still pending is told only once onBillingSetupFinished runs.
     */
    interface ConnectionListener {
        fun onConnected(billingClient: BillingClient)
        fun onDisconnected()
        fun onSetupFailed(errorCode: Int)
    }

    interface PurchaseInterceptor {
        fun shouldIntercept(errorCode: Int, purchases: List<Purchase>?): Boolean
        fun handlePurchases(result: BillingResult, purchases: List<Purchase>?)
    }

    /**
     * Used only for the delayed DestroyTask, so removeCallbacksAndMessages(null) on it cancels a
     * pending destroy.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    val purchaseListeners = LinkedList<PurchasesUpdatedListener>()
    var listeners = LinkedList<ConnectionListener>()

    var purchaseInterceptor: PurchaseInterceptor? = null

    var billingClient: BillingClient? = null
    private var connecting: Boolean = false
    /**
     * While true, scheduleDestroyIfIdle neither posts a destroy nor returns true, so the client
     * outlives its listeners.
     */
    var keepAlive: Boolean = false

    fun addListener(listener: ConnectionListener) {
        // Cancels a pending destroy so the client being reused is not ended under the new
        // listener.
        mainHandler.removeCallbacksAndMessages(null)
        listeners += listener
        Logger.d("Connected user. Total: ${listeners.size}")
        val client = billingClient
        if (client == null) {
            connecting = true
            val newClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build()
            billingClient = newClient
            newClient.startConnection(this)
        } else if (!connecting) {
            listener.onConnected(client)
        }
    }

    fun removeListener(listener: ConnectionListener) {
        // Builds a new list rather than removing in place, so a forEach already running over the
        // old list is not changed; every equal entry is removed.
        listeners = LinkedList(listeners).apply { removeAll { it == listener } }
        Logger.d("Disconnected user. Total: ${listeners.size}")
        scheduleDestroyIfIdle()
    }

    /**
     * Returns true only when keepAlive is false and no listeners remain; because && stops early,
     * nothing is posted while keepAlive is true.
     */
    fun scheduleDestroyIfIdle() = keepAlive.not() && listeners.isEmpty().also { empty ->
        if (empty) {
            Logger.d("Destroy of BillingClient is scheduled")
            mainHandler.postDelayed(DestroyTask(this), 2000L)
        }
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        runOnMainThread {
            connecting = false
            val code = result.responseCode
            if (code == BillingClient.BillingResponseCode.OK) {
                Logger.d("BillingClient is connected")
                val client = billingClient
                if (client != null) {
                    listeners.forEach { it.onConnected(client) }
                }
            } else {
                Logger.d("BillingClient connection is failed: $code")
                listeners.forEach { it.onSetupFailed(code) }
                // destroy clears the listeners and nulls the client, so the next addListener
                // builds a fresh one.
                destroy()
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        runOnMainThread {
            Logger.d("BillingClient connection is interrupted")
            listeners.forEach { it.onDisconnected() }
            destroy()
        }
    }

    fun destroy() {
        Logger.d("BillingClient is destroyed")
        mainHandler.removeCallbacksAndMessages(null)
        listeners.clear()
        billingClient?.endConnection()
        billingClient = null
        connecting = false
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        runOnMainThread {
            val interceptor = purchaseInterceptor
            val code = result.responseCode
            // When the interceptor claims an update, purchaseListeners do not receive it.
            if (interceptor != null && interceptor.shouldIntercept(code, purchases)) {
                purchaseInterceptor?.handlePurchases(result, purchases)
            } else {
                purchaseListeners.forEach { it.onPurchasesUpdated(result, purchases) }
            }
        }
    }
}

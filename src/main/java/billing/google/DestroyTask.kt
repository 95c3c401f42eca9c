package billing.google

// Destroys the client only if it is still idle when the delayed task runs.
internal class DestroyTask(private val connection: BillingConnector) : Runnable {
    /**
     * Re-checks at run time, since listeners or keepAlive may have changed during the delay.
     */
    override fun run() {
        connection.apply {
            if (keepAlive.not() && billingClient != null && listeners.isEmpty()) destroy()
        }
    }
}

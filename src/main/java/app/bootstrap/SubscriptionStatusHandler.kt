/*
 * For each billing state, converts its subscription state into the client's form, logs the string
 * value at debug level and passes it to the client.
 */
package app.bootstrap

import com.obnenor.billing.data.BillingState
import kotlin.jvm.internal.Lambda
import logging.AppLogger
import client.TalvotixClient
import app.util.ui.toSubscriptionState

class SubscriptionStatusHandler(@JvmField val client: TalvotixClient) : Lambda<Unit>(1), (BillingState) -> Unit {

    override operator fun invoke(billingState: BillingState) {
        val subscriptionState = billingState.subscriptionState.toSubscriptionState()
        AppLogger.debug(
            "Gandalf: subs status = " + subscriptionState.stringValue
        )
        client.setSubscriptionState(subscriptionState)
    }
}

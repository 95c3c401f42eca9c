/*
 * Converts billing status to the SDK subscription state and hooks an action onto Clock resume
 * events.
 */
package app.util.ui

import android.annotation.SuppressLint
import app.lifecycle.Clock
import com.obnenor.billing.data.BillingState
import com.talvotix.sdk.model.config.SubscriptionState

fun BillingState.Status.toSubscriptionState(): SubscriptionState {
    // An exhaustive when with no else: adding a Status entry won't compile until it is mapped
    // here.
    return when (this) {
        BillingState.Status.Inactive -> SubscriptionState.INACTIVE
        BillingState.Status.ActiveTrial -> SubscriptionState.ACTIVE_TRIAL
        BillingState.Status.ActivePaid -> SubscriptionState.ACTIVE_PAID
        BillingState.Status.ExpiredTrial -> SubscriptionState.EXPIRED_TRIAL
        BillingState.Status.ExpiredPaid -> SubscriptionState.EXPIRED_PAID
    }
}

@SuppressLint("CheckResult")
fun Clock.subscribeOnce(action: () -> Unit) {
    // The action runs on each resumeSubject emission.
    resumeSubject.subscribe(FunctionConsumer { action() })
}

/*
 * Acts as the completion callback of a subscription check. It applies a billing state to the
 * manager, then schedules or cancels the daily background check through WorkManager, and finally
 * passes the result on to the caller's callback. The state applied comes from the result when the
 * check succeeded and carried a state, else from the last state published, else from a new state
 * built from the stored status.
 */
package app.billing.flow

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.subscription.SubscriptionCheck
import com.obnenor.billing.data.BillingState
import com.obnenor.billing.util.CheckWorker
import java.util.concurrent.TimeUnit
import logging.Logger

internal class CheckScheduler(
    private val manager: SubscriptionManager,
    private val callback: Function1<SubscriptionCheck.Result?, Unit>?,
) : kotlin.jvm.internal.Lambda<Unit>(1), Function1<SubscriptionCheck.Result?, Unit> {
    override fun invoke(result: SubscriptionCheck.Result?) {
        // This is read before anything is applied, so a failed check re-applies the last published
        // state, which also rewrites its stored status code and emits it again.
        val current = manager.subscriptionSubject.value

        if (result?.success == true && result.state != null) {
            manager.applyPurchaseState(result.state, false)
        } else if (current == null) {
            manager.applyPurchaseState(BillingState(manager.subscriptionState, null, null), false)
        } else {
            manager.applyPurchaseState(current, false)
        }

        val workManager = try {
            WorkManager.getInstance(manager.application)
        } catch (e: Exception) {
            Logger.e("WorkManager is not configured properly!")
            null
        }

        if (workManager != null) {
            var cancelled = false

            // Periodic checks are only kept while a trial is active or the check did not succeed
            if (result?.success == true) {
                // A successful check keeps the work only when the new status is ActiveTrial; a
                // successful result with a null state also cancels it.
                if (result.state?.status != BillingState.Status.ActiveTrial) {
                    cancelled = true

                    workManager.cancelAllWorkByTag("subs_check")
                }
            }

            if (!cancelled) {
                // The check runs at most once per 24 hours inside a 4-hour flex window, and only
                // on a connected network.
                val work = PeriodicWorkRequest.Builder(CheckWorker::class.java, 24L, TimeUnit.HOURS, 4L, TimeUnit.HOURS)
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                    .addTag("subs_check")
                    .build()

                // KEEP leaves an already enqueued request of this name in place, so repeated
                // checks do not restart the 24-hour period.
                workManager.enqueueUniquePeriodicWork("subs_check_name", ExistingPeriodicWorkPolicy.KEEP, work)
            }
        }

        callback?.invoke(result)
    }
}

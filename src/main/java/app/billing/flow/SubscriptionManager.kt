/*
 * Tracks subscription status. At construction it restores the last status from storage and reruns
 * a check on every refresh event from the engine. checkSubscription runs a SubscriptionCheck whose
 * completion, CheckScheduler, calls applyPurchaseState. That method stores the status code,
 * updates subscriptionState and emits the state. For an active state that has both a purchase and
 * details, it also sends a tracking request to SubscriptionTracker.
 */
package app.billing.flow

import android.annotation.SuppressLint
import android.app.Application
import app.billing.SubscriptionTracker
import app.billing.SubscriptionTrackingRequest
import app.billing.runOnMainThread
import app.subscription.SubscriptionCheck
import com.obnenor.billing.data.BillingState
import com.obnenor.billing.data.SubscriptionStorage as MainPrefs
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import org.json.JSONObject

@SuppressLint("CheckResult,StaticFieldLeak")
internal class SubscriptionManager internal constructor(
    internal val application: Application,
    internal val config: AppConfig,
    internal val prefs: MainPrefs,
    internal val repository: BillingEngine,
) {
    internal val subscriptionSubject: BehaviorSubject<BillingState> = BehaviorSubject.create()

    /**
     * Every applied state, the last one first for a new subscriber.
     */
    val stateUpdates: Observable<BillingState>
        get() = subscriptionSubject

    internal val stateSubject: PublishSubject<Any> = PublishSubject.create()

    /**
     * This is set during init before anything reads it, and it falls back to Inactive when neither
     * stored record yields a status.
     */
    internal lateinit var subscriptionState: BillingState.Status

    internal val manager: SubscriptionTracker = SubscriptionTracker(application, repository)

    internal val stateObservable: Observable<SubscriptionTrackingRequest> = manager.trackingStream

    companion object {
        /**
         * The manager that CheckWorker's periodic checks run on; WorkManager builds the worker
         * without it.
         */
        internal lateinit var manager: SubscriptionManager
    }

    init {
        // This is assigned first, so the companion points to the newest instance.
        Companion.manager = this
        val store = prefs.storeLazy.value
        val prefs = store.getInteger("k6", 0)
        val stored = prefs.get()
        val mapped = BillingState.Status.fromCode(stored)
        // The code under "k6" is tried first; when fromCode gives no status for it, the legacy
        // JSON string under "k1" is tried.
        this.subscriptionState =  mapped ?: run {
            // Fall back to the legacy JSON record and migrate it to the new key
            val legacyPrefs = store.getString("k1", "")
            val legacy = legacyPrefs.get()
            val fallback = if (legacy.isNotEmpty()) {
                try {
                    val json = JSONObject(legacy)

                    // For example, {"j2":3} gives fromCode(3). With no j2 field (or j2 equal to
                    // -1), "j1":true gives code 2 and anything else gives code 0. Unparsable JSON
                    // yields null.
                    BillingState.Status.fromCode(json.optInt("j2", -1).takeIf { it != -1 }
                        ?: if (json.optBoolean("j1"))
                            2
                        else
                            0)
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }

            if (fallback != null) {
                // This migrates the legacy value under "k6", so the next start reads it directly.
                prefs.set(fallback.code)
            }

            fallback
        } ?: BillingState.Status.Inactive

        repository.refreshEvents.subscribe { runOnMainThread { checkSubscription() } }
    }

    /**
     * checkNow goes to SubscriptionCheck unchanged. The callback receives the result after the
     * state is applied and the background work is rescheduled or cancelled.
     */
    internal fun checkSubscription(checkNow: Boolean = false, callback: Function1<SubscriptionCheck.Result?, Unit>? = null) {
        SubscriptionCheck(
            repository,
            prefs,
            config,
            checkNow,
        )
        .execute(CheckScheduler(manager = this, callback = callback))
    }

    /**
     * notify becomes isPurchaseFlow on the tracking request; CheckScheduler always passes false.
     */
    internal fun applyPurchaseState(state: BillingState, notify: Boolean) {
        val store = prefs.storeLazy.value
        val prefs = store.getInteger("k6", 0)

        prefs.set(state.status.code)
        subscriptionState = state.status

        // The state is emitted after the status is stored, so subscribers that read prefs or
        // subscriptionState see the new value.
        subscriptionSubject.onNext(state)

        // A tracking request is sent only when the state is active and carries both a purchase and
        // subscription info.
        if (state.isActive()) {
            val purchase = state.purchase

            if (purchase != null) {
                val details = state.subscriptionInfo

                if (details != null) {
                    manager.requestSubject.onNext(SubscriptionTracker.RequestParams(purchase, subscriptionInfo = details, isPurchaseFlow = notify))
                }
            }
        }
    }
}

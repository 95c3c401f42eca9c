package app.billing.flow

import android.annotation.SuppressLint
import android.app.Application
import app.billing.SubscriptionTracker
import app.billing.SubscriptionTrackingRequest
import app.billing.runOnMainThread
import app.core.AppHolder
import app.subscription.SubscriptionCheck
import com.obnenor.billing.data.BillingState
import com.obnenor.billing.data.MainPrefs
import org.json.JSONObject

/**
 * Holds the current subscription status. It is restored from preferences on construction and
 * rechecked on every refresh event.
 */
@SuppressLint("CheckResult,StaticFieldLeak")
internal class SubscriptionManager internal constructor(
    internal val application: Application,
    internal val config: AppConfig,
    internal val prefs: MainPrefs,
    internal val repository: AnimatorUtils,
) {
    internal val subscriptionSubject: bf.a_2<BillingState> = bf.a_2<BillingState>()

    internal val stateSubject: bf.b_2<Any?> = bf.b_2<Any?>()

    internal lateinit var subscriptionState: BillingState.Status

    internal val manager: SubscriptionTracker = SubscriptionTracker(application, repository)

    internal val stateObservable: Ae.p_2<SubscriptionTrackingRequest> = manager.trackingStream

    init {
        // The status is stored as an integer code under k6, with 0 as the default.
        val store = prefs.preferences.value
        val prefs = V3.i_2<Int>(
            store.a,
            "k6",
            0,
            V3.e.a,
            store.b,
        )
        val stored = (prefs.a() as Int)
        // A null from fromCode means the stored code is unknown, which triggers the legacy
        // fallback below.
        val mapped = BillingState.Status.fromCode(stored)
        this.subscriptionState =  mapped ?: run {
            // Fall back to the legacy JSON record and migrate it to the new key
            val legacyPrefs = V3.i_2<String>(
                store.a,
                "k1",
                "",
                V3.k_2.a,
                store.b,
            )
            val legacy = legacyPrefs.a() as String
            val fallback = if (legacy.isNotEmpty()) {
                try {
                    val json = JSONObject(legacy)

                    // j2 holds a code directly. When j2 is missing (-1), the boolean j1 selects
                    // code 2 or code 0.
                    BillingState.Status.fromCode(json.optInt("j2", -1).takeIf { it != -1 }
                        ?: if (json.optBoolean("j1"))
                            2
                        else
                            0)
                } catch (e: Exception) {
                    // Malformed legacy JSON gives null instead of failing construction.
                    null
                }
            } else {
                null
            }

            // Only a recovered status is written back, so later launches read k6 directly.
            if (fallback != null) {
                prefs.b(fallback.code)
            }

            // If neither source yields a status, Inactive is used and nothing is persisted.
            fallback
        } ?: BillingState.Status.Inactive

        // Each refresh event triggers a subscription check on the main thread.
        Ze.d.h(
            repository.refreshEvents,
            null,
            null,
            { _: Unit -> runOnMainThread(RefreshAction(target = this, kind = 0)) },
            3,
        )
    }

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
     * Persists the status code first, then updates the in-memory status and emits the state.
     * Tracking is requested only for an active state that carries both a purchase and
     * subscriptionInfo.
     */
    internal fun applyPurchaseState(state: BillingState, notify: Boolean) {
        if (subscriptionSubject.d()?.isActive() == false && state.isActive()) {
            @Suppress("UNUSED_VARIABLE")
            val appontext = AppHolder.application
        }

        val store = prefs.preferences.value
        val prefs = V3.i_2<Int>(
            store.a,
            "k6",
            0,
            V3.e.a,
            store.b,
        )

        prefs.b(state.status.code)
        subscriptionState = state.status

        subscriptionSubject.onNext(state)

        if (state.isActive()) {
            val purchase = state.purchase

            if (purchase != null) {
                val details = state.subscriptionInfo

                if (details != null) {
                    manager.requestSubject.onNext(SubscriptionTracker.RequestParams(purchase, details, notify))
                }
            }
        }
    }
}

package app.billing.flow

import android.app.Application
import app.core.AppHolder
import billing.PrefsStore
import billing.SubscriptionResult
import com.obnenor.billing.data.MainPrefs

/**
 * The constructor's config and prefs arguments are not stored.
 */
class BillingManager internal constructor(
    application: Application,
    config: AppConfig,
    prefs: MainPrefs,
    repository: AnimatorUtils,
) {
    var purchaseInProgress: Boolean = false

    val repository: AnimatorUtils

    val helper: PrefsStore

    val productsSubject: bf.b_2<SubscriptionResult> = bf.b_2<SubscriptionResult>()

    val listSubject: bf.b_2<List<*>> = bf.b_2<List<*>>()

    /**
     * This is the same instance as listSubject, exposed under a second name.
     */
    val listObservable: bf.b_2<List<*>> = listSubject

    init {
        @Suppress("UNUSED_VARIABLE")
        val appContext = AppHolder.application
        this.repository = repository
        this.helper = PrefsStore(application)

        // FlowLambda kind 0 is registered against refreshEvents here. When invoked, it runs the
        // purchases query on the main thread.
        Ze.d.h(repository.refreshEvents, null, null, FlowLambda(captured = this, kind = 0), 3)
    }
}

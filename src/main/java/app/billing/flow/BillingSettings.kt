package app.billing.flow

import android.app.Application
import app.billing.tasks.BillingTasks
import com.obnenor.billing.data.SubscriptionStorage

/**
 * The billing set-up: the store engine and the subscription manager on top of it, made once.
 * The engine is given (GoogleBillingEngine in the app), so nothing here grants a purchase.
 */
class BillingSettings(
    val application: Application,
    val config: AppConfig,
    val engine: BillingEngine,
) {
    private val subscriptionManager by lazy {
        SubscriptionManager(application, config, SubscriptionStorage(application), engine)
    }

    private val billingManager by lazy {
        BillingManager(application, config, SubscriptionStorage(application), engine)
    }

    init {
        BillingTasks.engine = engine
    }

    internal fun subscriptionManager(): SubscriptionManager = subscriptionManager

    fun billingManager(): BillingManager = billingManager
}

package app.di4

import app.analytics.PurchaseAnalyticsTracker
import app.billing.BillingManager
import app.billing2.PurchaseInappInteractor
import app.imageload.DependencyModules

/**
 * Builds PurchaseInappInteractor directly from the billing manager and analytics tracker, without
 * calling module.
 */
class BillingInteractorFactory(
    module: ActivityModule,
    private val billingManager: javax.inject.Provider<BillingManager>,
    purchaseAnalyticsTracker: DependencyModules.BillingModule,
) : javax.inject.Provider<PurchaseInappInteractor> {
    /**
     * The BillingModule argument is stored as a Provider of PurchaseAnalyticsTracker, so the
     * tracker is fetched on each get().
     */
    private val purchaseAnalyticsTracker: javax.inject.Provider<PurchaseAnalyticsTracker> = purchaseAnalyticsTracker

    override fun get(): PurchaseInappInteractor {
        return PurchaseInappInteractor(
            this.billingManager.get(),
            this.purchaseAnalyticsTracker.get()
        )
    }
}

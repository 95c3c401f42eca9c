package app.di4

import app.billing2.BillingManager
import app.billing2.PurchaseInappInteractor
import app.shop.purchase.PurchaseFlow

/**
 * Builds PurchaseInappInteractor directly from the billing manager and analytics tracker, without
 * calling module.
 */
class BillingInteractorFactory(
    module: ActivityModule,
    private val billingManager: javax.inject.Provider<BillingManager>,
    purchaseAnalyticsTracker: javax.inject.Provider<PurchaseFlow>,
) : javax.inject.Provider<PurchaseInappInteractor> {
    /**
     * The purchase flow (the purchase analytics tracker) is stored as a Provider, so it is fetched
     * on each get().
     */
    private val purchaseAnalyticsTracker: javax.inject.Provider<PurchaseFlow> = purchaseAnalyticsTracker

    override fun get(): PurchaseInappInteractor {
        return PurchaseInappInteractor(
            this.billingManager.get(),
            this.purchaseAnalyticsTracker.get()
        )
    }
}

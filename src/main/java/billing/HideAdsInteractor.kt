package billing

import app.billing2.BillingManager
import app.store.AppInfoRepository

/**
 * Whether ads stay hidden at start: premium removes them, and so does the config's hide-ads flag.
 */
class HideAdsInteractor(
    private val billingManager: BillingManager,
    private val appInfoRepository: AppInfoRepository,
) {
    val shouldHideAds: Boolean
        get() = billingManager.isAdFree() || appInfoRepository.shouldHideAdsPref().get()
}

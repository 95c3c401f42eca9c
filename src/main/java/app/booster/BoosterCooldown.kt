package app.booster

import app.campaign.CampaignFinder
import app.consent4.EventTracker
import app.factories.BoosterManager
import app.support.FragmentStateTracker
import app.shop2.ShopRepository
import app.store.AppInfoRepository
import app.billing2.BillingManager
import io.reactivex.rxjava3.disposables.Disposable
import remoteconfig.FeaturesRepository
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * BoosterUiStateCombiner reads appInfoRepository and bombDurationMillis from here.
 */
class BoosterCooldown @Inject constructor(
    val billingManager: BillingManager,
    val boosterManager: BoosterManager,
    val analytics: EventTracker,
    val featuresRepository: FeaturesRepository,
    val campaignsRepository: CampaignFinder,
    val shopRepository: ShopRepository,
    val appInfoRepository: AppInfoRepository,
    val fragmentObserver: FragmentStateTracker,
) {
    var timerDisposable: Disposable? = null
    /**
     * Read on first access only; later feature changes leave the duration unchanged.
     */
    val bombDurationMillis = lazy { TimeUnit.SECONDS.toMillis(featuresRepository.bombPremiumCooldownSeconds) }

}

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
    /** The delayed out-of-bombs refill offer, cancelled when the game view model is cleared. */
    var refillDisposable: Disposable? = null

    // How the game view model names the premium check and the stored bomb settings.
    val premiumManager: BillingManager get() = billingManager
    val settings: AppInfoRepository get() = appInfoRepository
    /** The tool events of the bomb (its use is reported as the first bomb used). */
    val toolsTracker: EventTracker get() = analytics
    /** Set when the last bomb is spent; the out-of-bombs refill offer follows it. */
    val bombsOut = BombsOut()
    /**
     * Read on first access only; later feature changes leave the duration unchanged.
     */
    val bombDurationMillis = lazy { TimeUnit.SECONDS.toMillis(featuresRepository.bombPremiumCooldownSeconds) }

}

/** Whether the player has run out of bombs. */
class BombsOut {
    val outOfBombs: io.reactivex.rxjava3.subjects.BehaviorSubject<Boolean> =
        io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(false)

    fun setOutOfBombs(out: Boolean) = outOfBombs.onNext(out)
}

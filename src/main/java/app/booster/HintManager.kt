/*
 * Spends a hint for non-premium players when the max block is reached or a feature flag asks for
 * it. It flags a pending refill when no hints remain and schedules a HintUsedRunnable.
 * HintStateCombiner shares lastHintCount and hintPending with this class and clears the flag when
 * the count rises.
 */
package app.booster

import app.campaign.CampaignFinder
import app.consent4.EventTracker
import app.factories.BoosterManager
import app.shop2.ShopRepository
import app.support.FragmentStateTracker
import app.billing2.BillingManager
import app.boosters.Booster
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import io.reactivex.rxjava3.disposables.Disposable
import remoteconfig.FeaturesRepository
import game.GameMode
import schedulers.SchedulerFactory
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class HintManager @Inject constructor(
    val billingManager: BillingManager,
    val boosterManager: BoosterManager,
    val analytics: EventTracker,
    val featuresRepository: FeaturesRepository,
    val campaignsRepository: CampaignFinder,
    val fragmentObserver: FragmentStateTracker,
    val shopRepository: ShopRepository,
) {
    /**
     * Starts at Int.MIN_VALUE so that the first count HintStateCombiner sees counts as a rise and
     * clears hintPending.
     */
    var lastHintCount: Int = Int.MIN_VALUE
    var hintPending: Boolean = false
    var timerDisposable: Disposable? = null

    fun useHint(
        gameTypeWithMode: GameMode,
        reachMaxBlock: Boolean,
    ) {
        val zoneOnlyFlag = featuresRepository.isHintsFromFeatures

        val isZoneOnlyFlag = reachMaxBlock || zoneOnlyFlag

        val noPremium = billingManager.isPremium() == false

        if (noPremium && isZoneOnlyFlag) {
            // The returned count is treated as hints left, so 0 requests a shop refill.
            val count = boosterManager.addBooster(BoosterType.HINT, -1, null)
            if (count == 0) {
                hintPending = true
                shopRepository.setRefillRequested(true)
            }
            SchedulerFactory.main()
                .scheduleDirect(
                    HintUsedRunnable(this, count),
                    330L,
                    TimeUnit.MILLISECONDS
                )
        }
        // Reported on every call, premium or not.
        analytics.trackFirstBoosterUsed(Booster.HINT)
    }

}

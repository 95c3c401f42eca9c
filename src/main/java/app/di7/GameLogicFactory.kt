/*
 * Supplies the ComebackBonusManager. get() resolves seven providers: the session clock, analytics,
 * boosters, app info, billing, the BooleanStateHolder and remote features. It then constructs the
 * manager with them. No instance is kept, so every get() produces a fresh manager unless whoever
 * holds this provider scopes it.
 */
package app.di7

import app.store.AppInfoRepository
import app.billing2.BillingManager
import app.consent4.EventTracker
import app.factories.BoosterManager
import remoteconfig.FeaturesRepository
import app.lifecycle.Clock
import com.obnenor.numberama.company_promo.BooleanStateHolder
import javax.inject.Provider
import promo.ComebackBonusManager

class GameLogicFactory(
    private val module: AppModule,
    private val sessionTracker: Provider<Clock>,
    private val appAnalytics: Provider<EventTracker>,
    private val boosterManager: Provider<BoosterManager>,
    private val appInfoRepository: Provider<AppInfoRepository>,
    private val billingManager: Provider<BillingManager>,
    private val companyPromoObserver: Provider<BooleanStateHolder>,
    private val featuresRepository: Provider<FeaturesRepository>
) : Provider<ComebackBonusManager> {
    /**
     * Every dependency is resolved before the constructor runs. If any provider throws, get()
     * fails without building a partial manager.
     */
    override fun get(): ComebackBonusManager {
        val sessionTracker = sessionTracker.get()
        val appAnalytics = appAnalytics.get()
        val boosterManager = boosterManager.get()
        val appInfoRepository = appInfoRepository.get()
        val billingManager = billingManager.get()
        val companyPromoObserver = companyPromoObserver.get()
        val featuresRepository = featuresRepository.get()
        // The arguments are positional, in the fetch order, so this list must keep matching the
        // ComebackBonusManager signature.
        return ComebackBonusManager(
            sessionTracker,
            appAnalytics,
            boosterManager,
            appInfoRepository,
            billingManager,
            companyPromoObserver,
            featuresRepository
        )
    }
}

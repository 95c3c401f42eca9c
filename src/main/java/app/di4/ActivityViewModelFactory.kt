/*
 * Builds a LaunchRouter on demand by resolving twelve injected providers and handing the values to
 * ActivityModule.provideViewModel. The providers stay unresolved until get() runs, so each call
 * asks every provider again and returns whatever the module builds from those values. The factory
 * keeps no state besides the module and the providers.
 */
package app.di4

import android.app.Application
import app.store.AppInfoRepository
import app.consent2.GdprConsent
import app.consent4.EventTracker
import remoteconfig.FeaturesRepository
import app.navigation.ScreenRouter
import config.ConfigRepository
import com.obnenor.numberama.activity.LaunchRouter
import com.obnenor.numberama.activity.StartupDependencies
import com.obnenor.numberama.company_promo.BooleanStateHolder
import com.obnenor.numberama.consent.ConsentFlowController
import com.obnenor.numberama.permission.PermissionManager
import com.obnenor.numberama.stats.StatsRepository

/**
 * Some parameter names do not match their types: adsInteractor supplies StartupDependencies,
 * lastGameOpenedInteractor a ConfigRepository and userInteractor a StatsRepository. These names
 * are also the argument labels used in get().
 */
class ActivityViewModelFactory(
    private val module: ActivityModule,
    private val application: javax.inject.Provider<Application>,
    private val router: javax.inject.Provider<ScreenRouter>,
    private val gdpr: javax.inject.Provider<GdprConsent>,
    private val appInfoRepository: javax.inject.Provider<AppInfoRepository>,
    private val adsInteractor: javax.inject.Provider<StartupDependencies>,
    private val lastGameOpenedInteractor: javax.inject.Provider<ConfigRepository>,
    private val userInteractor: javax.inject.Provider<StatsRepository>,
    private val featuresRepository: javax.inject.Provider<FeaturesRepository>,
    private val companyPromoObserver: javax.inject.Provider<BooleanStateHolder>,
    private val appAnalytics: javax.inject.Provider<EventTracker>,
    private val permissionManager: javax.inject.Provider<PermissionManager>,
    private val consentFlowController: javax.inject.Provider<ConsentFlowController>,
) : javax.inject.Provider<LaunchRouter> {
    /**
     * The providers are resolved in the order written, before provideViewModel runs. If one of
     * them throws, nothing is built and the exception leaves get().
     */
    override fun get(): LaunchRouter {
        // Named arguments bind each value to the module parameter of the same name. Renaming a
        // parameter in provideViewModel therefore breaks this call at compile time instead of
        // silently reordering values.
        return module.provideViewModel(
            application = this.application.get(),
            router = this.router.get(),
            gdpr = this.gdpr.get(),
            appInfoRepository = this.appInfoRepository.get(),
            adsInteractor = this.adsInteractor.get(),
            lastGameOpenedInteractor = this.lastGameOpenedInteractor.get(),
            userInteractor = this.userInteractor.get(),
            featuresRepository = this.featuresRepository.get(),
            companyPromoObserver = this.companyPromoObserver.get(),
            appAnalytics = this.appAnalytics.get(),
            permissionManager = this.permissionManager.get(),
            consentFlowController = this.consentFlowController.get()
        )
    }
}

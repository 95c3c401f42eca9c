/*
 * Builds the main activity's MainActivityViewModel from eighteen injected providers. Each get()
 * resolves every provider once, in constructor order, and returns a new view model, so any sharing
 * of objects between calls depends on how the providers are scoped. Every constructor provider
 * after module feeds exactly one argument, in the order it is declared.
 */
package app.di4

import android.app.Application
import app.store.AppInfoRepository
import app.consent2.GdprConsent
import app.consent4.EventTracker
import app.factories.BoosterManager
import remoteconfig.FeaturesRepository
import app.league.LeagueManager
import app.navigation.ScreenRouter
import preferences.AppPreferences
import app.retry.ConnectivityManager2
import app.lifecycle.Clock
import com.obnenor.advertizer.Advertizer
import com.obnenor.numberama.activity.LaunchRouter
import com.obnenor.numberama.activity.MainActivityViewModel
import com.obnenor.numberama.activity.StartupDependencies
import com.obnenor.numberama.activity.campaigns.CampaignHandler
import com.obnenor.numberama.company_promo.BooleanStateHolder
import promo.ComebackBonusManager
import com.scottyab.rootbeer.RootBeer
import javax.inject.Provider

/**
 * Implementing javax.inject.Provider lets it stand wherever a Provider<MainActivityViewModel> is
 * expected.
 */
class MainViewModelProvider(
    val module: ActivityModule,
    val application: Provider<Application>,
    val sessionTracker: Provider<Clock>,
    val adsInteractor: Provider<StartupDependencies>,
    val navigationInteractor: Provider<LaunchRouter>,
    val appInfoRepository: Provider<AppInfoRepository>,
    val campaignsVMDelegate: Provider<CampaignHandler>,
    val analytics: Provider<EventTracker>,
    val boosterManager: Provider<BoosterManager>,
    val router: Provider<ScreenRouter>,
    val gdpr: Provider<GdprConsent>,
    val appPreferences: Provider<AppPreferences>,
    val advertizer: Provider<Advertizer>,
    val comeBackBonusManager: Provider<ComebackBonusManager>,
    val featuresRepository: Provider<FeaturesRepository>,
    val leagueManager: Provider<LeagueManager>,
    val rootBeer: Provider<RootBeer>,
    val connectivityManager: Provider<ConnectivityManager2>,
    val companyPromoObserver: Provider<BooleanStateHolder>,
) : Provider<MainActivityViewModel> {

    /**
     * Arguments are positional, so a parameter reordered in MainActivityViewModel must be matched
     * here. Providers are resolved left to right, application first and companyPromoObserver last.
     * A provider that throws aborts construction of the view model.
     */
    override fun get(): MainActivityViewModel =
        MainActivityViewModel(
            application.get(),
            sessionTracker.get(),
            adsInteractor.get(),
            navigationInteractor.get(),
            appInfoRepository.get(),
            campaignsVMDelegate.get(),
            analytics.get(),
            boosterManager.get(),
            router.get(),
            gdpr.get(),
            appPreferences.get(),
            advertizer.get(),
            comeBackBonusManager.get(),
            featuresRepository.get(),
            leagueManager.get(),
            rootBeer.get(),
            connectivityManager.get(),
            companyPromoObserver.get()
        )
}

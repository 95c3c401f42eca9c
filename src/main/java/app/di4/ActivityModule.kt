/*
 * Builds two activity-level objects from dependencies the caller resolves and hands in: the
 * start-up LaunchRouter and the WaitingPriceHelper used for shop prices. Neither provide method
 * caches anything, so each call constructs a fresh instance, and every argument is passed through
 * unchanged in the order the target constructor takes it.
 */
package app.di4

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import app.consent2.GdprConsent
import app.consent4.EventTracker
import app.navigation.ScreenRouter
import app.shop2.ShopRepository
import app.store.AppInfoRepository
import com.obnenor.numberama.activity.LaunchRouter
import com.obnenor.numberama.activity.StartupDependencies
import com.obnenor.numberama.activity.loader.FullscreenLoaderController
import com.obnenor.numberama.company_promo.BooleanStateHolder
import com.obnenor.numberama.consent.ConsentFlowController
import com.obnenor.numberama.permission.PermissionManager
import com.obnenor.numberama.shop.ShopProductChecker
import com.obnenor.numberama.stats.StatsRepository
import config.ConfigRepository
import remoteconfig.FeaturesRepository
import waitprice.WaitingPriceHelper

class ActivityModule(@JvmField val activity: AppCompatActivity) {

    /**
     * The start-up router of this activity (ActivityViewModelFactory calls it).
     */
    fun provideViewModel(
        application: Application,
        router: ScreenRouter,
        gdpr: GdprConsent,
        appInfoRepository: AppInfoRepository,
        adsInteractor: StartupDependencies,
        lastGameOpenedInteractor: ConfigRepository,
        userInteractor: StatsRepository,
        featuresRepository: FeaturesRepository,
        companyPromoObserver: BooleanStateHolder,
        appAnalytics: EventTracker,
        permissionManager: PermissionManager,
        consentFlowController: ConsentFlowController,
    ): LaunchRouter = LaunchRouter(
        application, router, gdpr, appInfoRepository, adsInteractor, lastGameOpenedInteractor, userInteractor,
        featuresRepository, companyPromoObserver, appAnalytics, permissionManager, consentFlowController
    )

    /**
     * The price-waiting helper of this activity (ShopInteractorFactory calls it).
     */
    fun provideInteractor(
        shopRepository: ShopRepository,
        fullscreenLoaderManager: FullscreenLoaderController,
        downloadProductsInteractor: ShopProductChecker,
    ): WaitingPriceHelper = WaitingPriceHelper(shopRepository, fullscreenLoaderManager, downloadProductsInteractor)
}

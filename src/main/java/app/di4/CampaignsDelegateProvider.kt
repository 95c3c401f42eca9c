/*
 * Assembles a CampaignHandler from thirty-one injected providers plus two it builds itself. Each
 * get() resolves every provider once, left to right in argument order, and constructs a new
 * handler, so any sharing of instances between handlers depends on how the passed-in providers are
 * scoped. Two pairs of providers share a type: analytics and appAnalytics give an EventTracker,
 * and waitingPriceHelper and waitPriceHelper give a WaitingPriceHelper. Each member of a pair is
 * resolved separately and fills its own argument.
 */
package app.di4

import app.store.AppEventsRepository
import app.store.AppInfoRepository
import app.billing2.BillingManager
import app.campaign.CampaignFinder
import app.campaigns.di.PurchaseDependencies
import app.consent4.EventTracker
import app.factories.BoosterManager
import app.factories.StartBoostersGranter
import remoteconfig.FeaturesRepository
import app.functions2.GaladrielRepository
import app.inapp.CampaignProductsMapper
import app.inapp.InAppScreenController
import app.navigation.ScreenRouter
import app.popup.CampaignPresenter
import app.state.FullnessRepository
import app.support.ActiveRequestCounter
import app.support.LoadingState
import app.sync.StateSyncManager
import update.InAppUpdateManager
import waitprice.WaitingPriceHelper
import app.wordle.WordleStateRepository
import client.TalvotixClient
import com.obnenor.advertizer.Advertizer
import com.obnenor.numberama.activity.LaunchRouter
import com.obnenor.numberama.activity.campaigns.CampaignHandler
import com.obnenor.numberama.activity.campaigns.CampaignTracker
import com.obnenor.numberama.activity.campaigns.CampaignsInteractor
import com.obnenor.numberama.activity.campaigns.CampaignViewModel
import com.obnenor.numberama.activity.campaigns.InterCampaignsVM
import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractor
import com.obnenor.numberama.settings.SettingsDependencies
import com.obnenor.numberama.stats.StatsRepository
import javax.inject.Provider

/**
 * Implementing javax.inject.Provider lets it stand wherever a Provider<CampaignHandler> is
 * expected, for example as the campaignsVMDelegate argument of MainViewModelProvider.
 */
class CampaignsDelegateProvider(
    val module: ActivityModule,
    val getCampaignsInteractor: Provider<CampaignsInteractor>,
    val trackCampaignsInteractor: Provider<TrackCampaignsInteractor>,
    val router: Provider<ScreenRouter>,
    val interCampaignsVM: Provider<InterCampaignsVM>,
    val rewardedCampaignsVM: Provider<CampaignViewModel>,
    val inappCampaignsVM: Provider<InAppScreenController>,
    val subscriptionInteractor: Provider<PurchaseDependencies>,
    val analytics: Provider<EventTracker>,
    val appInfoRepository: Provider<AppInfoRepository>,
    val talvotix: Provider<TalvotixClient>,
    val galadrielRepository: Provider<GaladrielRepository>,
    val billingManager: Provider<BillingManager>,
    val waitingPriceHelper: Provider<WaitingPriceHelper>,
    val userInteractor: Provider<StatsRepository>,
    val boosterManager: Provider<BoosterManager>,
    val appAnalytics: Provider<EventTracker>,
    val navigationInteractor: Provider<LaunchRouter>,
    val simpleCampaignPresenter: Provider<CampaignPresenter>,
    val promoObserver: Provider<LoadingState>,
    val appEventsRepository: Provider<AppEventsRepository>,
    val inAppUpdateManager: Provider<InAppUpdateManager>,
    val devSettingsRepository: Provider<FullnessRepository>,
    val advertizer: Provider<Advertizer>,
    val dialogObserver: Provider<ActiveRequestCounter>,
    val featuresRepository: Provider<FeaturesRepository>,
    val campaignsRepository: Provider<CampaignFinder>,
    val feedbackManager: Provider<SettingsDependencies>,
    val syncManager: Provider<StateSyncManager>,
    val wordleRepository: Provider<WordleStateRepository>,
    val initialBoostersInteractor: Provider<StartBoostersGranter>,
    val waitPriceHelper: Provider<WaitingPriceHelper>
) : Provider<CampaignHandler> {

    // These two do not come from the constructor: the tracker is the shared instance, the
    // products mapper a new one per get().
    val mapper: Provider<CampaignTracker> = Provider { CampaignTracker.TrackerInstances.instance }
    val campaignProductsMapper: Provider<CampaignProductsMapper> = Provider { CampaignProductsMapper() }

    // Returns a new CampaignHandler on every call. If any provider throws while being resolved,
    // the exception propagates and no handler is built.
    override fun get(): CampaignHandler {
        // Arguments are positional and must stay in the order the CampaignHandler constructor
        // declares them. The two self-built providers sit at the ninth position (mapper) and the
        // thirteenth (campaignProductsMapper). Kotlin evaluates arguments left to right, so
        // providers are resolved in this order. featuresRepository is resolved just after
        // dialogObserver, between the twenty-sixth and twenty-seventh arguments.
        return CampaignHandler(
            getCampaignsInteractor.get(),
            trackCampaignsInteractor.get(),
            router.get(),
            interCampaignsVM.get(),
            rewardedCampaignsVM.get(),
            inappCampaignsVM.get(),
            subscriptionInteractor.get(),
            analytics.get(),
            mapper.get(),
            appInfoRepository.get(),
            talvotix.get(),
            galadrielRepository.get(),
            campaignProductsMapper.get(),
            billingManager.get(),
            waitingPriceHelper.get(),
            userInteractor.get(),
            boosterManager.get(),
            appAnalytics.get(),
            navigationInteractor.get(),
            simpleCampaignPresenter.get(),
            promoObserver.get(),
            appEventsRepository.get(),
            inAppUpdateManager.get(),
            devSettingsRepository.get(),
            advertizer.get(),
            // featuresRepository is resolved but not passed on
            dialogObserver.get().also { featuresRepository.get() },
            campaignsRepository.get(),
            feedbackManager.get(),
            syncManager.get(),
            wordleRepository.get(),
            initialBoostersInteractor.get(),
            waitPriceHelper.get()
        )
    }
}

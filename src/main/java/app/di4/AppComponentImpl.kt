package app.di4

import achievements.AchievementsManager
import achievements2.AchievementsRepository
import analytics.AppAnalytics
import android.app.Application
import app.di7.AppComponent
import appdi.DefaultAppComponent
import app.store.AppInfoRepository
import appinfo.DeviceInfo
import billing.BillingHelperFactory
import billing.BillingInteractor
import app.billing2.BillingManager
import boosters.BoosterInteractorFactory
import app.factories.BoosterManager
import com.obnenor.advertizer.Advertizer
import com.obnenor.numberama.activity.ActivityRouter
import com.obnenor.numberama.activity.AppStartInteractorFactory
import com.obnenor.numberama.activity.BgController
import com.obnenor.numberama.activity.BgControllerFactory
import com.obnenor.numberama.activity.MainActivity
import com.obnenor.numberama.activity.MainActivityViewModel
import com.obnenor.numberama.activity.NavigationInteractor
import com.obnenor.numberama.activity.SplashViewController
import com.obnenor.numberama.activity.SplashViewControllerFactory
import com.obnenor.numberama.activity.campaigns.CampaignsConditionsFactory
import com.obnenor.numberama.activity.campaigns.CampaignsCoordinator
import com.obnenor.numberama.activity.campaigns.CampaignsDisplayFactory
import com.obnenor.numberama.activity.campaigns.CampaignsRulesFactory
import com.obnenor.numberama.activity.campaigns.CampaignsScheduleFactory
import com.obnenor.numberama.activity.campaigns.RateAndReviewDialogFragment
import com.obnenor.numberama.activity.campaigns.inapps.buytool.SimpleRefillDialogFragment
import com.obnenor.numberama.activity.campaigns.inapps.buytool.SubscriptionDialogFragment
import com.obnenor.numberama.activity.campaigns.inapps.chooseinapp.ChooseInappDialogFragment
import com.obnenor.numberama.activity.campaigns.inapps.playable.PlayableFragment
import com.obnenor.numberama.activity.loader.FullscreenLoaderFragment
import com.obnenor.numberama.activity.loader.LoaderController
import com.obnenor.numberama.ads.inter.InterLoadingDialogFragment
import com.obnenor.numberama.app.di.vm.AppViewModelFactory
import com.obnenor.numberama.app.navigation.LifecycleAwareNavigationHolder
import com.obnenor.numberama.base.dialog.InfoDialogFragment
import com.obnenor.numberama.company_promo.CompanyPromoObserver
import com.obnenor.numberama.consent.ConsentFlowController
import com.obnenor.numberama.game.dialogs.gameended.GameWonDialogFragment
import com.obnenor.numberama.game.dialogs.gamelostnopairs.GameLostNoPairsDialogFragment
import com.obnenor.numberama.game.dialogs.pause.RestartDialogFragment
import com.obnenor.numberama.game.dialogs.prize.GetPrizeDialogFragment
import app.factories.ToolsRefillFactory
import com.obnenor.numberama.game.dialogs.toomuchelements.GameTooMuchElementsDialogFragment
import com.obnenor.numberama.game.dialogs.tutorial.MiniTutorialDialogFragment
import com.obnenor.numberama.game.ui.GameSounds
import com.obnenor.numberama.login.LoginDialog
import com.obnenor.numberama.migrate_undo.UndoRemovedDialogFragment
import com.obnenor.numberama.permission.PermissionManager
import com.obnenor.numberama.settings.SettingsRepositoryFactory
import com.obnenor.numberama.shop.RewardedErrorDialogFragment
import com.obnenor.numberama.shop.ShopOffersFactory
import com.obnenor.numberama.shop.daily_free_bonus.DailyFreeBonusManager
import com.obnenor.numberama.stats.StatsManagerFactory
import com.obnenor.numberama.stats.StatsReporterFactory
import com.obnenor.numberama.stats.StatsService
import com.obnenor.numberama.wordle.model.WordleRepository
import com.obnenor.numberama.wordle.ui.WordleTutorialDialogFragment
import com.google.common.collect.ImmutableMap
import connectivity.ConnectivityMonitor
import consentdi.ConsentFlowControllerFactory
import crash.CrashReporter
import dagger.internal.DoubleCheck
import daily.DailyChallengeManager
import deeplink.DeeplinkHandler
import devsettings.DevSettingsRepository
import app.store.AppEventsRepository
import remoteconfig.FeaturesRepository
import ftue.FtueManager
import ftue.FtuePreferences
import app.functions2.GaladrielRepository
import games.GameRepository
import consent2.ConsentManager
import gdpr.GdprRepository
import haptics.HapticFeedback
import hints.HintRepository
import hints.HintStorageFactory
import images.ImagePreDownloader
import inapp.InAppStatus
import leagues.LeagueGameManager
import leagues.RankingManager
import levels.LevelRepository
import localization.LocalizationHelper
import marketing.MarketingEngine
import music.MusicPlayer
import notifications.NotificationChannelsFactory
import notifications.NotificationSchedulerFactory
import offers.OfferStorageFactory
import offers.OffersManagerFactory
import permissions.PermissionManagerFactory
import points.PointsManager
import prefs.Preferences
import products.ProductsRepository
import progress.ProgressRepository
import com.obnenor.numberama.activity.campaigns.CampaignsInteractor
import purchases.PurchaseValidatorFactory
import reminders.ReminderManagerFactory
import remote.RemoteSettings
import resources.ActivityResourceProvider
import review.ReviewLauncher
import scopes.AppScope
import screens.ScreenFactory
import app.session.SessionTracker
import sound.SoundPlayer
import app.support.ActiveRequestCounter
import app.support.ActivityTracker
import state.ForegroundState
import app.support.LoadingState
import subscription.SubscriptionCheckerFactory
import sync.SyncManager
import timer.SessionTimerFactory
import app.consent4.EventTracker
import updates.UpdateController

import javax.inject.Provider

/**
 * Activity-level component: wires MainActivity and its dialogs and delegates
 * application-wide bindings to the parent component.
 */
class AppComponentImpl(
    module: ActivityModule,
    parent: DefaultAppComponent
) : MainComponent {

    /**
     * All forwarded properties and fragment fields are read through this reference each time, so
     * nothing from the parent is copied into this component.
     */
    val parentComponent: AppComponent
    /**
     * This module supplies the activity used for resource access, review launching and routing,
     * and it is passed to several factories.
     */
    val appModule: ActivityModule
    val applicationProvider: ApplicationProvider
    val gdprRepositoryProvider: GdprRepositoryProvider
    val billingManagerProvider: BillingManagerProvider
    val remoteSettingsProvider: RemoteSettingsProvider
    val billingHelperFactory: BillingHelperFactory
    val campaignsInteractorProvider: CampaignsInteractorProvider
    val appAnalyticsProvider: AppAnalyticsProvider
    val featuresRepositoryProvider: FeaturesRepositoryProvider
    val consentFlowControllerProvider: Provider<ConsentFlowController>
    val startInteractorFactory: AppStartInteractorFactory
    val eventTrackerProvider: EventTrackerProvider
    val preferencesProvider: PreferencesProvider
    val appInfoRepositoryProvider: AppInfoRepositoryProvider
    val moduleBindingsFactory: ModuleBindingsFactory
    val galadrielRepositoryProvider: GaladrielRepositoryProvider
    val marketingEngineProvider: MarketingEngineProvider
    val soundPlayerProvider: SoundPlayerProvider
    val syncManagerProvider: SyncManagerProvider
    val achievementsManagerProvider: AchievementsManagerProvider
    val statsManagerFactory: StatsManagerFactory
    val companyPromoObserverProvider: CompanyPromoObserverProvider
    val permissionManagerProvider: Provider<PermissionManager>
    val navigationInteractorProvider: Provider<NavigationInteractor>
    val campaignsConditionsFactory: CampaignsConditionsFactory
    val campaignsDisplayFactory: CampaignsDisplayFactory
    val advertizerProvider: AdvertizerProvider
    val campaignsRulesFactory: CampaignsRulesFactory
    val boosterManagerProvider: BoosterManagerProvider
    val offerStorageFactory: OfferStorageFactory
    val campaignsScheduleFactory: CampaignsScheduleFactory
    val subscriptionCheckerFactory: SubscriptionCheckerFactory
    val deviceInfoProvider: DeviceInfoProvider
    val inAppStatusProvider: InAppStatusProvider
    val loaderControllerProvider: Provider<LoaderController>
    val purchaseFlowFactory: PurchaseFlowFactory
    val loadingStateProvider: LoadingStateProvider
    val activeRequestCounterProvider: ActiveRequestCounterProvider
    val offersManagerFactory: OffersManagerFactory
    val purchaseValidatorFactory: PurchaseValidatorFactory
    val appScopeProvider: AppScopeProvider
    val updateControllerProvider: Provider<UpdateController>
    val settingsRepositoryFactory: SettingsRepositoryFactory
    val reminderManagerFactory: ReminderManagerFactory
    val boosterInteractorFactory: BoosterInteractorFactory
    val campaignsCoordinatorProvider: Provider<CampaignsCoordinator>
    val musicPlayerProvider: MusicPlayerProvider
    val pointsManagerProvider: PointsManagerProvider
    val crashReporterProvider: CrashReporterProvider
    val screenFactory: ScreenFactory
    val mainActivityViewModelFactory: MainActivityViewModelFactory
    val bgControllerProvider: Provider<BgController>
    val splashViewControllerProvider: Provider<SplashViewController>

    /**
     * Every later factory takes the providers made above it, so each assignment must come after
     * everything it receives. Kotlin rejects reading a val here before it is assigned, so a
     * reordering that breaks this fails to compile. The init block only builds providers and
     * factories and calls no get() itself, so no parent object is fetched by the code written
     * here.
     */
    init {
        parentComponent = parent
        appModule = module
        applicationProvider = ApplicationProvider(parent)
        gdprRepositoryProvider = GdprRepositoryProvider(parent)
        billingManagerProvider = BillingManagerProvider(parent)
        remoteSettingsProvider = RemoteSettingsProvider(parent)
        // This factory is shared by startInteractorFactory and subscriptionCheckerFactory.
        billingHelperFactory = BillingHelperFactory(remoteSettingsProvider, 0)
        campaignsInteractorProvider = CampaignsInteractorProvider(parent)
        // This provider is kept only in a local val, so the consent flow factory is its only
        // holder.
        val deeplinkHandlerProvider = DeeplinkHandlerProvider(parent)
        appAnalyticsProvider = AppAnalyticsProvider(parent)
        featuresRepositoryProvider = FeaturesRepositoryProvider(parent)
        // DoubleCheck.provider keeps the first instance it gets and returns it on every later
        // get(), so this component holds one ConsentFlowController. The start interactor, the
        // navigation interactor, MainActivity and the consentFlowController getter all share that
        // one instance. Passing the bare factory instead would give each of them a separate
        // controller.
        consentFlowControllerProvider = DoubleCheck.provider(
            ConsentFlowControllerFactory(deeplinkHandlerProvider, appAnalyticsProvider, featuresRepositoryProvider)
        )
        // This factory takes consentFlowControllerProvider rather than a new controller factory,
        // so app start and the activity work with the same consent controller.
        startInteractorFactory = AppStartInteractorFactory(
            billingManagerProvider,
            billingHelperFactory,
            campaignsInteractorProvider,
            consentFlowControllerProvider
        )
        eventTrackerProvider = EventTrackerProvider(parent)
        preferencesProvider = PreferencesProvider(parent)
        appInfoRepositoryProvider = AppInfoRepositoryProvider(parent)
        val progressRepositoryProvider = ProgressRepositoryProvider(parent)
        val hintRepositoryProvider = HintRepositoryProvider(parent)
        val appEventsRepositoryProvider = AppEventsRepositoryProvider(parent)
        // appEventsRepositoryProvider can return null, so whatever this factory builds must accept
        // a missing AppEventsRepository.
        moduleBindingsFactory = ModuleBindingsFactory(
            progressRepositoryProvider,
            hintRepositoryProvider,
            appEventsRepositoryProvider
        )
        galadrielRepositoryProvider = GaladrielRepositoryProvider(parent)
        marketingEngineProvider = MarketingEngineProvider(parent)
        soundPlayerProvider = SoundPlayerProvider(parent)
        syncManagerProvider = SyncManagerProvider(parent)
        val statsReporterFactory = StatsReporterFactory(
            appAnalyticsProvider,
            marketingEngineProvider,
            soundPlayerProvider,
            syncManagerProvider
        )
        val achievementsRepositoryProvider = AchievementsRepositoryProvider(parent)
        val hintStorageFactory = HintStorageFactory(applicationProvider, 1)
        val levelRepositoryProvider = LevelRepositoryProvider(parent)
        achievementsManagerProvider = AchievementsManagerProvider(parent)
        statsManagerFactory = StatsManagerFactory(
            applicationProvider,
            galadrielRepositoryProvider,
            appInfoRepositoryProvider,
            statsReporterFactory,
            achievementsRepositoryProvider,
            hintStorageFactory,
            levelRepositoryProvider,
            achievementsManagerProvider
        )
        companyPromoObserverProvider = CompanyPromoObserverProvider(parent)
        // One PermissionManager per component, from the shared InstanceHolder factory. The
        // navigation interactor and MainActivity receive the same instance.
        permissionManagerProvider = DoubleCheck.provider(PermissionManagerFactory.InstanceHolder.INSTANCE)
        // One NavigationInteractor per component, shared by the campaigns coordinator, the
        // view-model factory, MainActivity and the navigationInteractor getter. It receives the
        // same memoized consent and permission providers, so it sees the same controller instances
        // the activity gets.
        navigationInteractorProvider = DoubleCheck.provider(
            NavigationInteractorFactory(
                module,
                applicationProvider,
                eventTrackerProvider,
                preferencesProvider,
                appInfoRepositoryProvider,
                startInteractorFactory,
                moduleBindingsFactory,
                statsManagerFactory,
                featuresRepositoryProvider,
                companyPromoObserverProvider,
                appAnalyticsProvider,
                permissionManagerProvider,
                consentFlowControllerProvider
            )
        )
        campaignsConditionsFactory = CampaignsConditionsFactory(campaignsInteractorProvider, marketingEngineProvider)
        // This display factory is shared by the campaign rules, the schedule, the offers manager,
        // the purchase validator and the coordinator.
        campaignsDisplayFactory = CampaignsDisplayFactory(marketingEngineProvider, 0)
        advertizerProvider = AdvertizerProvider(parent)
        campaignsRulesFactory = CampaignsRulesFactory(
            campaignsDisplayFactory,
            campaignsInteractorProvider,
            appAnalyticsProvider,
            advertizerProvider,
            appInfoRepositoryProvider
        )
        val ftuePreferencesProvider = FtuePreferencesProvider(parent)
        boosterManagerProvider = BoosterManagerProvider(parent)
        // This offer storage factory is shared by the campaign schedule and the offers manager.
        offerStorageFactory = OfferStorageFactory(boosterManagerProvider, appInfoRepositoryProvider)
        campaignsScheduleFactory = CampaignsScheduleFactory(
            campaignsDisplayFactory,
            ftuePreferencesProvider,
            campaignsInteractorProvider,
            offerStorageFactory
        )
        subscriptionCheckerFactory = SubscriptionCheckerFactory(
            billingManagerProvider,
            billingHelperFactory,
            appInfoRepositoryProvider,
            featuresRepositoryProvider,
            campaignsInteractorProvider
        )
        deviceInfoProvider = DeviceInfoProvider(parent)
        inAppStatusProvider = InAppStatusProvider(parent)
        // One LoaderController per component, used by the purchase flow, the offers manager,
        // MainActivity and the loaderComponent getter. Without the memoization each of them could
        // hold a different loader.
        loaderControllerProvider = DoubleCheck.provider(ToolsRefillFactory(module, 1))
        val shopOffersFactory = ShopOffersFactory(inAppStatusProvider, billingManagerProvider)
        purchaseFlowFactory = PurchaseFlowFactory(
            module,
            inAppStatusProvider,
            loaderControllerProvider,
            shopOffersFactory
        )
        val productsRepositoryProvider = ProductsRepositoryProvider(parent)
        val productOffersFactory = ProductOffersFactory(module, billingManagerProvider, productsRepositoryProvider)
        val productBindingsFactory = ModuleBindingsFactory(module, billingManagerProvider, productsRepositoryProvider)
        loadingStateProvider = LoadingStateProvider(parent)
        activeRequestCounterProvider = ActiveRequestCounterProvider(parent)
        offersManagerFactory = OffersManagerFactory(
            eventTrackerProvider,
            billingManagerProvider,
            offerStorageFactory,
            campaignsInteractorProvider,
            appAnalyticsProvider,
            campaignsDisplayFactory,
            subscriptionCheckerFactory,
            deviceInfoProvider,
            purchaseFlowFactory,
            productOffersFactory,
            productBindingsFactory,
            inAppStatusProvider,
            loaderControllerProvider,
            soundPlayerProvider,
            loadingStateProvider,
            preferencesProvider,
            activeRequestCounterProvider,
            marketingEngineProvider,
            featuresRepositoryProvider
        )
        purchaseValidatorFactory = PurchaseValidatorFactory(
            billingManagerProvider,
            campaignsDisplayFactory,
            productsRepositoryProvider
        )
        appScopeProvider = AppScopeProvider(parent)
        // One UpdateController per component, shared by the campaigns coordinator and
        // MainActivity.
        updateControllerProvider = DoubleCheck.provider(UpdateControllerFactory(module, featuresRepositoryProvider))
        settingsRepositoryFactory = SettingsRepositoryFactory(applicationProvider, appInfoRepositoryProvider)
        val notificationChannelsFactory = NotificationChannelsFactory(applicationProvider, 0)
        val notificationSchedulerFactory = NotificationSchedulerFactory(notificationChannelsFactory)
        reminderManagerFactory = ReminderManagerFactory(notificationSchedulerFactory, 3)
        val boosterToolsFactory = ToolsRefillFactory(boosterManagerProvider, 0)
        boosterInteractorFactory = BoosterInteractorFactory(
            appInfoRepositoryProvider,
            featuresRepositoryProvider,
            boosterToolsFactory
        )
        // Memoized like the other DoubleCheck providers, so the campaignsCoordinator getter and
        // the MainActivity view-model factory see one coordinator for the component's lifetime.
        // Its large dependency list is only reached through providers and factories, so none of it
        // is built when this provider is created.
        campaignsCoordinatorProvider = DoubleCheck.provider(
            CampaignsCoordinatorFactory(
                module,
                campaignsConditionsFactory,
                campaignsDisplayFactory,
                eventTrackerProvider,
                campaignsRulesFactory,
                campaignsScheduleFactory,
                offersManagerFactory,
                purchaseValidatorFactory,
                appAnalyticsProvider,
                appInfoRepositoryProvider,
                marketingEngineProvider,
                galadrielRepositoryProvider,
                billingManagerProvider,
                purchaseFlowFactory,
                statsManagerFactory,
                boosterManagerProvider,
                appAnalyticsProvider,
                navigationInteractorProvider,
                appScopeProvider,
                loadingStateProvider,
                deviceInfoProvider,
                updateControllerProvider,
                remoteSettingsProvider,
                advertizerProvider,
                activeRequestCounterProvider,
                featuresRepositoryProvider,
                campaignsInteractorProvider,
                settingsRepositoryFactory,
                syncManagerProvider,
                reminderManagerFactory,
                boosterInteractorFactory,
                purchaseFlowFactory
            )
        )
        musicPlayerProvider = MusicPlayerProvider(parent)
        pointsManagerProvider = PointsManagerProvider(parent)
        crashReporterProvider = CrashReporterProvider(parent)
        screenFactory = ScreenFactory(module, 4)
        // This factory is not wrapped in DoubleCheck, so nothing in this component keeps the view
        // model it produces. Its lifetime is decided by AppViewModelFactory and the activity.
        mainActivityViewModelFactory = MainActivityViewModelFactory(
            module,
            applicationProvider,
            gdprRepositoryProvider,
            startInteractorFactory,
            navigationInteractorProvider,
            appInfoRepositoryProvider,
            campaignsCoordinatorProvider,
            appAnalyticsProvider,
            boosterManagerProvider,
            eventTrackerProvider,
            preferencesProvider,
            musicPlayerProvider,
            advertizerProvider,
            pointsManagerProvider,
            featuresRepositoryProvider,
            achievementsManagerProvider,
            crashReporterProvider,
            screenFactory,
            companyPromoObserverProvider
        )
        // The factory is a shared InstanceHolder singleton, but the DoubleCheck wrapper keeps its
        // own instance. Each component therefore gets one BgController, and a new component gets a
        // new one.
        bgControllerProvider = DoubleCheck.provider(BgControllerFactory.InstanceHolder.INSTANCE)
        // Same pattern as bgControllerProvider: one SplashViewController per component.
        splashViewControllerProvider = DoubleCheck.provider(SplashViewControllerFactory.InstanceHolder.INSTANCE)
    }

    /**
     * Like most getters below, this forwards to the parent on every read and adds no caching.
     */
    override val achievementsManager: AchievementsManager
        get() = parentComponent.achievementsManager

    override val hapticFeedback: HapticFeedback
        get() = parentComponent.hapticFeedback

    override val leagueGameManager: LeagueGameManager
        get() = parentComponent.leagueGameManager

    override val rankingManager: RankingManager
        get() = parentComponent.rankingManager

    /**
     * Each fragment injection sets its fields from the parent again on every call, overwriting any
     * earlier values. The sound player, loading state and active request counter therefore come
     * from the parent, not from this component.
     */
    override fun injectRateAndReview(fragment: RateAndReviewDialogFragment) {
        fragment.soundPlayer = parentComponent.soundPlayer
        fragment.loadingState = parentComponent.loadingState
        fragment.requestObserver = parentComponent.activeRequestCounter
    }

    override val remoteSettings: RemoteSettings
        get() = parentComponent.remoteSettings

    override val classicGameRepository: GameRepository
        get() = parentComponent.classicGameRepository

    override val levelRepository: LevelRepository
        get() = parentComponent.levelRepository

    override val progressRepository: ProgressRepository
        get() = parentComponent.progressRepository

    override val hintRepository: HintRepository
        get() = parentComponent.hintRepository

    override val dailyChallengeManager: DailyChallengeManager
        get() = parentComponent.dailyChallengeManager

    override val advertizer: Advertizer
        get() = parentComponent.advertizer

    override val campaignsInteractor: CampaignsInteractor
        get() = parentComponent.campaignsInteractor

    /**
     * Only the dialog observer is set here, using the parent's active request counter.
     */
    override fun injectPlayable(playable: PlayableFragment) {
        playable.dialogObserver = parentComponent.activeRequestCounter
    }

    override fun injectFullscreenLoader(fragment: FullscreenLoaderFragment) {
        fragment.soundPlayer = parentComponent.soundPlayer
        fragment.loadingState = parentComponent.loadingState
        fragment.requestObserver = parentComponent.activeRequestCounter
    }

    override val ftuePreferences: FtuePreferences
        get() = parentComponent.ftuePreferences

    override val localizationHelper: LocalizationHelper
        get() = parentComponent.localizationHelper

    override val appInfoRepository: AppInfoRepository
        get() = parentComponent.appInfoRepository

    /**
     * Apart from the three shared fields, this fragment also gets the parent's InAppStatus and
     * FeaturesRepository.
     */
    override fun injectSubscription(fragment: SubscriptionDialogFragment) {
        fragment.soundPlayer = parentComponent.soundPlayer
        fragment.loadingState = parentComponent.loadingState
        fragment.requestObserver = parentComponent.activeRequestCounter
        fragment.inAppStatus = parentComponent.inAppStatus
        fragment.featuresRepository = parentComponent.featuresRepository
    }

    override val deeplinkHandler: DeeplinkHandler
        get() = parentComponent.deeplinkHandler

    override fun injectSimpleRefill(fragment: SimpleRefillDialogFragment) {
        fragment.soundPlayer = parentComponent.soundPlayer
        fragment.loadingState = parentComponent.loadingState
        fragment.requestObserver = parentComponent.activeRequestCounter
    }

    override val loadingState: LoadingState
        get() = parentComponent.loadingState

    override val activityTracker: ActivityTracker
        get() = parentComponent.activityTracker

    override fun injectRewardedError(fragment: RewardedErrorDialogFragment) {
        fragment.soundPlayer = parentComponent.soundPlayer
        fragment.loadingState = parentComponent.loadingState
        fragment.requestObserver = parentComponent.activeRequestCounter
    }

    /**
     * This passes through the parent's nullable value, so callers must handle null.
     */
    override val appEventsRepositoryOrNull: AppEventsRepository?
        get() = parentComponent.appEventsRepositoryOrNull

    override val consentManager: ConsentManager
        get() = parentComponent.consentManager

    override val marketingEngine: MarketingEngine
        get() = parentComponent.marketingEngine

    /**
     * Apart from the three shared fields, this fragment also gets the parent's FeaturesRepository.
     */
    override fun injectWordleTutorial(fragment: WordleTutorialDialogFragment) {
        fragment.soundPlayer = parentComponent.soundPlayer
        fragment.loadingState = parentComponent.loadingState
        fragment.requestObserver = parentComponent.activeRequestCounter
        fragment.featuresRepository = parentComponent.featuresRepository
    }

    override val preferences: Preferences
        get() = parentComponent.preferences

    override val soundPlayer: SoundPlayer
        get() = parentComponent.soundPlayer

    override val navigationHolder: LifecycleAwareNavigationHolder
        get() = parentComponent.navigationHolder

    /**
     * Returns the memoized controller, so it is the same one MainActivity received.
     */
    override val consentFlowController: ConsentFlowController
        get() = consentFlowControllerProvider.get()

    override fun injectTooMuchElements(fragment: GameTooMuchElementsDialogFragment) {
        fragment.soundPlayer = parentComponent.soundPlayer
        fragment.loadingState = parentComponent.loadingState
        fragment.requestObserver = parentComponent.activeRequestCounter
    }

    override val imagePreDownload: ImagePreDownloader
        get() = parentComponent.imagePreDownload

    override val appAnalytics: AppAnalytics
        get() = parentComponent.appAnalytics

    override fun injectMainActivity(activity: MainActivity) {
        activity.navigationHolder = parentComponent.navigationHolder
        // The map has exactly one entry, so MainActivityViewModel is the only view-model class
        // this factory is given. A new view-model class needs its own entry here. A fresh
        // AppViewModelFactory is built on each injection, but it wraps the same
        // mainActivityViewModelFactory field each time.
        activity.viewModelFactory =
            AppViewModelFactory(
                ImmutableMap.of(MainActivityViewModel::class.java, mainActivityViewModelFactory)
            )
        activity.advertizer = parentComponent.advertizer
        activity.appAnalytics = parentComponent.appAnalytics
        // A new ActivityResourceProvider is built on every injection from the activity held by
        // appModule.
        activity.resourceProvider = ActivityResourceProvider(appModule.activity)
        activity.billingManager = parentComponent.billingManager
        activity.syncManager = parentComponent.syncManager
        // The values read through DoubleCheck providers here are the same instances the getters of
        // this component return. A second injection with the same component gives the activity the
        // same objects, not new ones.
        activity.loaderController = loaderControllerProvider.get()
        activity.loadingState = parentComponent.loadingState
        activity.updateController = updateControllerProvider.get()
        activity.campaignsInteractor = parentComponent.campaignsInteractor
        activity.navigationInteractor = navigationInteractorProvider.get()
        activity.bgController = bgControllerProvider.get()
        activity.splashViewController = splashViewControllerProvider.get()
        activity.featuresRepository = parentComponent.featuresRepository
        activity.permissionManager = permissionManagerProvider.get()
        activity.consentFlowController = consentFlowControllerProvider.get()
    }

    override fun injectDeepLost(fragment: GameLostNoPairsDialogFragment) {
        fragment.soundPlayer = parentComponent.soundPlayer
        fragment.loadingState = parentComponent.loadingState
        fragment.requestObserver = parentComponent.activeRequestCounter
    }

    override fun injectMiniTutorial(fragment: MiniTutorialDialogFragment) {
        fragment.soundPlayer = parentComponent.soundPlayer
        fragment.loadingState = parentComponent.loadingState
        fragment.requestObserver = parentComponent.activeRequestCounter
    }

    override val connectivityMonitor: ConnectivityMonitor
        get() = parentComponent.connectivityMonitor

    override val galadrielRepository: GaladrielRepository
        get() = parentComponent.galadrielRepository

    override val devSettingsRepository: DevSettingsRepository
        get() = parentComponent.devSettingsRepository

    override val deviceInfo: DeviceInfo
        get() = parentComponent.deviceInfo

    override val pointsManager: PointsManager
        get() = parentComponent.pointsManager

    override val boosterManager: BoosterManager
        get() = parentComponent.boosterManager

    override val application: Application
        get() = parentComponent.application

    /**
     * Apart from the three shared fields, this fragment also gets the parent's InAppStatus.
     */
    override fun injectChooseInapp(fragment: ChooseInappDialogFragment) {
        fragment.soundPlayer = parentComponent.soundPlayer
        fragment.loadingState = parentComponent.loadingState
        fragment.requestObserver = parentComponent.activeRequestCounter
        fragment.inAppStatus = parentComponent.inAppStatus
    }

    override val billingManager: BillingManager
        get() = parentComponent.billingManager

    override val appScope: AppScope
        get() = parentComponent.appScope

    override val featuresRepository: FeaturesRepository
        get() = parentComponent.featuresRepository

    /**
     * Apart from the three shared fields, this dialog also gets a new StatsService and the
     * parent's Galadriel and app info repositories.
     */
    override fun injectLoginDialog(dialog: LoginDialog) {
        dialog.soundPlayer = parentComponent.soundPlayer
        dialog.loadingState = parentComponent.loadingState
        dialog.requestObserver = parentComponent.activeRequestCounter
        // A new StatsService is built for every dialog injection from the parent's current
        // analytics, marketing, sound and sync objects, so two dialogs never share one.
        dialog.statsService = StatsService(
            parentComponent.appAnalytics,
            parentComponent.marketingEngine,
            parentComponent.soundPlayer,
            parentComponent.syncManager
        )
        dialog.galadrielRepository = parentComponent.galadrielRepository
        dialog.appInfoRepository = parentComponent.appInfoRepository
    }

    /**
     * Returns the memoized coordinator, built on the first access.
     */
    override val campaignsCoordinator: CampaignsCoordinator
        get() = campaignsCoordinatorProvider.get()

    override val productsRepository: ProductsRepository
        get() = parentComponent.productsRepository

    override fun injectUndoRemoved(fragment: UndoRemovedDialogFragment) {
        fragment.soundPlayer = parentComponent.soundPlayer
        fragment.loadingState = parentComponent.loadingState
        fragment.requestObserver = parentComponent.activeRequestCounter
    }

    override val syncManager: SyncManager
        get() = parentComponent.syncManager

    override val companyPromoObserver: CompanyPromoObserver
        get() = parentComponent.companyPromoObserver

    override val eventTracker: EventTracker
        get() = parentComponent.eventTracker

    /**
     * Each read of this property builds a new BillingInteractor, so callers should keep the
     * reference they need instead of expecting the same object on every read.
     */
    override val billingInteractor: BillingInteractor
        get() = BillingInteractor(parentComponent.billingManager, parentComponent.productsRepository)

    override val gdprRepository: GdprRepository
        get() = parentComponent.gdprRepository

    override val musicPlayer: MusicPlayer
        get() = parentComponent.musicPlayer

    override fun injectRestart(fragment: RestartDialogFragment) {
        fragment.soundPlayer = parentComponent.soundPlayer
        fragment.loadingState = parentComponent.loadingState
        fragment.requestObserver = parentComponent.activeRequestCounter
    }

    override val achievementsRepository: AchievementsRepository
        get() = parentComponent.achievementsRepository

    override val tetrisGameRepository: GameRepository
        get() = parentComponent.tetrisGameRepository

    override val activeRequestCounter: ActiveRequestCounter
        get() = parentComponent.activeRequestCounter

    override fun injectInterLoading(fragment: InterLoadingDialogFragment) {
        fragment.soundPlayer = parentComponent.soundPlayer
        fragment.loadingState = parentComponent.loadingState
        fragment.requestObserver = parentComponent.activeRequestCounter
    }

    override val dailyFreeBonusManager: DailyFreeBonusManager
        get() = parentComponent.dailyFreeBonusManager

    /**
     * Returns the memoized LoaderController that MainActivity also holds.
     */
    override val loaderComponent: LoaderController
        get() = loaderControllerProvider.get()

    /**
     * Each read builds a new GameSounds around the parent's sound player.
     */
    override val gameSounds: GameSounds
        get() = GameSounds(parentComponent.soundPlayer)

    override fun injectGetPrize(fragment: GetPrizeDialogFragment) {
        fragment.soundPlayer = parentComponent.soundPlayer
        fragment.loadingState = parentComponent.loadingState
        fragment.requestObserver = parentComponent.activeRequestCounter
    }

    override val crashReporter: CrashReporter
        get() = parentComponent.crashReporter

    override val sessionTimerFactory: SessionTimerFactory
        get() = parentComponent.sessionTimerFactory

    override val sessionTracker: SessionTracker
        get() = parentComponent.sessionTracker

    override fun injectInfoDialog(fragment: InfoDialogFragment) {
        fragment.soundPlayer = parentComponent.soundPlayer
        fragment.loadingState = parentComponent.loadingState
        fragment.requestObserver = parentComponent.activeRequestCounter
    }

    override val classicRandomGameRepository: GameRepository
        get() = parentComponent.classicRandomGameRepository

    override val ftueManager: FtueManager
        get() = parentComponent.ftueManager

    /**
     * Each read builds a new ReviewLauncher from appModule.activity, so it is tied to the activity
     * this component was created with.
     */
    override val reviewLauncher: ReviewLauncher
        get() = ReviewLauncher(appModule.activity)

    /**
     * The type is nullable and passes the parent's value through, so callers must handle a missing
     * WordleRepository.
     */
    override val wordleRepository: WordleRepository?
        get() = parentComponent.wordleRepository

    override fun injectGameWon(fragment: GameWonDialogFragment) {
        fragment.soundPlayer = parentComponent.soundPlayer
        fragment.loadingState = parentComponent.loadingState
        fragment.requestObserver = parentComponent.activeRequestCounter
    }

    /**
     * Returns the memoized NavigationInteractor that MainActivity also holds.
     */
    override val navigationInteractor: NavigationInteractor
        get() = navigationInteractorProvider.get()

    override val classicGameNineteenRepository: GameRepository
        get() = parentComponent.classicGameNineteenRepository

    /**
     * Each read builds a new ActivityRouter from appModule.activity, just as reviewLauncher does.
     */
    override val activityRouter: ActivityRouter
        get() = ActivityRouter(appModule.activity)

    override val foregroundState: ForegroundState
        get() = parentComponent.foregroundState

    override val inAppStatus: InAppStatus
        get() = parentComponent.inAppStatus

    /**
     * Each forwarding provider reads the parent's property on every get(), so these classes add no
     * caching of their own. Whether callers receive one instance or several depends only on how
     * the parent exposes that property.
     */
    class ApplicationProvider(parent: DefaultAppComponent) : Provider<Application> {
        val component: AppComponent = parent

        override fun get(): Application {
            return component.application
        }
    }

    class GdprRepositoryProvider(parent: DefaultAppComponent) : Provider<GdprRepository> {
        val component: AppComponent = parent

        override fun get(): GdprRepository {
            return component.gdprRepository
        }
    }

    class BillingManagerProvider(parent: DefaultAppComponent) : Provider<BillingManager> {
        val component: AppComponent = parent

        override fun get(): BillingManager {
            return component.billingManager
        }
    }

    class RemoteSettingsProvider(parent: DefaultAppComponent) : Provider<RemoteSettings> {
        val component: AppComponent = parent

        override fun get(): RemoteSettings {
            return component.remoteSettings
        }
    }

    class CampaignsInteractorProvider(parent: DefaultAppComponent) : Provider<CampaignsInteractor> {
        val component: AppComponent = parent

        override fun get(): CampaignsInteractor {
            return component.campaignsInteractor
        }
    }

    class DeeplinkHandlerProvider(parent: DefaultAppComponent) : Provider<DeeplinkHandler> {
        val component: AppComponent = parent

        override fun get(): DeeplinkHandler {
            return component.deeplinkHandler
        }
    }

    class AppAnalyticsProvider(parent: DefaultAppComponent) : Provider<AppAnalytics> {
        val component: AppComponent = parent

        override fun get(): AppAnalytics {
            return component.appAnalytics
        }
    }

    class FeaturesRepositoryProvider(parent: DefaultAppComponent) : Provider<FeaturesRepository> {
        val component: AppComponent = parent

        override fun get(): FeaturesRepository {
            return component.featuresRepository
        }
    }

    class EventTrackerProvider(parent: DefaultAppComponent) : Provider<EventTracker> {
        val component: AppComponent = parent

        override fun get(): EventTracker {
            return component.eventTracker
        }
    }

    class PreferencesProvider(parent: DefaultAppComponent) : Provider<Preferences> {
        val component: AppComponent = parent

        override fun get(): Preferences {
            return component.preferences
        }
    }

    class AppInfoRepositoryProvider(parent: DefaultAppComponent) : Provider<AppInfoRepository> {
        val component: AppComponent = parent

        override fun get(): AppInfoRepository {
            return component.appInfoRepository
        }
    }

    class ProgressRepositoryProvider(parent: DefaultAppComponent) : Provider<ProgressRepository> {
        val component: AppComponent = parent

        override fun get(): ProgressRepository {
            return component.progressRepository
        }
    }

    class HintRepositoryProvider(parent: DefaultAppComponent) : Provider<HintRepository> {
        val component: AppComponent = parent

        override fun get(): HintRepository {
            return component.hintRepository
        }
    }

    // The parent may provide no instance here, so null is passed through.
    class AppEventsRepositoryProvider(parent: DefaultAppComponent) : Provider<AppEventsRepository?> {
        val component: AppComponent = parent

        override fun get(): AppEventsRepository? {
            return component.appEventsRepositoryOrNull
        }
    }

    class GaladrielRepositoryProvider(parent: DefaultAppComponent) : Provider<GaladrielRepository> {
        val component: AppComponent = parent

        override fun get(): GaladrielRepository {
            return component.galadrielRepository
        }
    }

    class MarketingEngineProvider(parent: DefaultAppComponent) : Provider<MarketingEngine> {
        val component: AppComponent = parent

        override fun get(): MarketingEngine {
            return component.marketingEngine
        }
    }

    class SoundPlayerProvider(parent: DefaultAppComponent) : Provider<SoundPlayer> {
        val component: AppComponent = parent

        override fun get(): SoundPlayer {
            return component.soundPlayer
        }
    }

    class SyncManagerProvider(parent: DefaultAppComponent) : Provider<SyncManager> {
        val component: AppComponent = parent

        override fun get(): SyncManager {
            return component.syncManager
        }
    }

    class AchievementsRepositoryProvider(parent: DefaultAppComponent) : Provider<AchievementsRepository> {
        val component: AppComponent = parent

        override fun get(): AchievementsRepository {
            return component.achievementsRepository
        }
    }

    class LevelRepositoryProvider(parent: DefaultAppComponent) : Provider<LevelRepository> {
        val component: AppComponent = parent

        override fun get(): LevelRepository {
            return component.levelRepository
        }
    }

    class AchievementsManagerProvider(parent: DefaultAppComponent) : Provider<AchievementsManager> {
        val component: AppComponent = parent

        override fun get(): AchievementsManager {
            return component.achievementsManager
        }
    }

    class CompanyPromoObserverProvider(parent: DefaultAppComponent) : Provider<CompanyPromoObserver> {
        val component: AppComponent = parent

        override fun get(): CompanyPromoObserver {
            return component.companyPromoObserver
        }
    }

    class AdvertizerProvider(parent: DefaultAppComponent) : Provider<Advertizer> {
        val component: AppComponent = parent

        override fun get(): Advertizer {
            return component.advertizer
        }
    }

    class FtuePreferencesProvider(parent: DefaultAppComponent) : Provider<FtuePreferences> {
        val component: AppComponent = parent

        override fun get(): FtuePreferences {
            return component.ftuePreferences
        }
    }

    class BoosterManagerProvider(parent: DefaultAppComponent) : Provider<BoosterManager> {
        val component: AppComponent = parent

        override fun get(): BoosterManager {
            return component.boosterManager
        }
    }

    class DeviceInfoProvider(parent: DefaultAppComponent) : Provider<DeviceInfo> {
        val component: AppComponent = parent

        override fun get(): DeviceInfo {
            return component.deviceInfo
        }
    }

    class InAppStatusProvider(parent: DefaultAppComponent) : Provider<InAppStatus> {
        val component: AppComponent = parent

        override fun get(): InAppStatus {
            return component.inAppStatus
        }
    }

    class ProductsRepositoryProvider(parent: DefaultAppComponent) : Provider<ProductsRepository> {
        val component: AppComponent = parent

        override fun get(): ProductsRepository {
            return component.productsRepository
        }
    }

    class LoadingStateProvider(parent: DefaultAppComponent) : Provider<LoadingState> {
        val component: AppComponent = parent

        override fun get(): LoadingState {
            return component.loadingState
        }
    }

    class ActiveRequestCounterProvider(parent: DefaultAppComponent) : Provider<ActiveRequestCounter> {
        val component: AppComponent = parent

        override fun get(): ActiveRequestCounter {
            return component.activeRequestCounter
        }
    }

    class AppScopeProvider(parent: DefaultAppComponent) : Provider<AppScope> {
        val component: AppComponent = parent

        override fun get(): AppScope {
            return component.appScope
        }
    }

    class MusicPlayerProvider(parent: DefaultAppComponent) : Provider<MusicPlayer> {
        val component: AppComponent = parent

        override fun get(): MusicPlayer {
            return component.musicPlayer
        }
    }

    class PointsManagerProvider(parent: DefaultAppComponent) : Provider<PointsManager> {
        val component: AppComponent = parent

        override fun get(): PointsManager {
            return component.pointsManager
        }
    }

    class CrashReporterProvider(parent: DefaultAppComponent) : Provider<CrashReporter> {
        val component: AppComponent = parent

        override fun get(): CrashReporter {
            return component.crashReporter
        }
    }
}

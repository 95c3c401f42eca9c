/*
 * Wires up the app-wide object graph: each private field is a Provider whose lambda or factory
 * builds one object from the Application in appModule and from other providers, and the
 * AppComponent properties and functions just read those providers. Almost every provider is
 * wrapped in DoubleCheck, so nothing is built until something first asks for it, and from then on
 * every caller, App through inject included, gets the same instance. Asking for one object builds
 * its whole dependency chain at that moment; for example, the first featuresRepository read builds
 * AppPreferences, then AppInfoRepository, then the Talvotix client, then FeaturesRepository. The
 * constructor is private, so a component is only made through Builder.build().
 */
package appdi

import achievements2.AchievementsRepository
import android.app.Application
import androidx.preference.PreferenceManager
import app.billing.flow.AppConfig
import app.billing.flow.BillingSettings
import app.billing2.BillingManager
import app.campaign.CampaignFinder
import app.consent.ConsentChecker
import app.consent2.GdprConsent
import app.consent4.CampaignsTracker
import app.consent4.EventTracker
import app.consent4.FacebookLogger
import app.core.ScopedContextStore
import app.di.TetrisGameFileDataSource
import app.di.TetrisGameRepository
import app.di.TetrisPrefsDataSource
import app.di7.AdvertizerFactory
import app.di7.AppAnalyticsFactory
import app.di7.AppComponent
import app.di7.AppModule
import app.di7.AppStateSerializerFactory
import app.di7.BoosterManagerFactory
import app.di7.CampaignsInteractorFactory
import app.di7.CompanyPromoManagerFactory
import app.di7.GameLogicFactory
import app.di7.PointsManagerFactory
import app.di7.PointsRepositoryFactory
import app.di7.SyncManagerFactory
import app.factories.BonusRepository
import app.factories.BoosterManager
import app.functions.Settings2
import app.functions2.Config
import app.functions2.GaladrielRepository
import app.functions2.PrefsDataSource
import app.game.json.GameStatsManager
import app.game.json.PresentsGameFactory
import app.game.json.RandomPuzzleGenerator
import app.gamestate.ClassicFileDataSource
import app.gamestate.ClassicGameRandomPrefsSource
import app.gamestate.LocalStore
import app.league.LeagueManager
import app.league.PointsRepository
import app.lifecycle.Clock
import app.lifecycle.ForegroundManager
import app.navigation.ScreenRouter
import app.notifications.Interceptor
import app.notifications.NotificationScheduler
import app.popup.CampaignPresenter
import app.powerups.PowerUpGrants
import app.resources.ResourceProvider
import app.session.SessionTracker
import app.shop.purchase.PurchaseFlow
import app.shop2.ShopBadgeStore
import app.shop2.ShopRepository
import app.sound.BackgroundMusic
import app.sound.SoundManager
import app.state.FullnessRepository
import app.store.AppEventsRepository
import app.store.AppInfoRepository
import app.support.ActiveRequestCounter
import app.support.ActivityTracker
import app.support.FragmentStateTracker
import app.support.LoadingState
import app.sync.StateSyncManager
import app.sync.SubUserPreferences
import app.theme.NumberColors
import app.theme.ZoneColorMapper
import app.wordle.WordleGameStateStore
import app.wordle.WordlePreferences
import app.wordle.WordleStateRepository
import client.TalvotixClient
import com.obnenor.advertizer.Advertizer
import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractor
import com.obnenor.numberama.app.App
import com.obnenor.numberama.app.navigation.LifecycleAwareNavigationHolder
import com.obnenor.numberama.company_promo.BooleanStateHolder
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusManager
import com.obnenor.numberama.wordle.model.WordleFeatures
import com.obnenor.numberama.wordle.model.WordleGameSerializer
import consent2.ConsentManager
import dagger.internal.DoubleCheck
import dependencies.DependencyModules
import di.database.AppDatabaseProvider
import di.database.DatabaseModule
import di.database.ModuleProvider
import di.database.TalvotixClientProvider
import di.database.UserDaoProvider
import di.game.ClassicGameMode
import di.game.GameStateFileDataSource
import di.game.GameStateRepositoryImpl
import javax.inject.Provider
import navigation.CommandQueue
import preferences.AppPreferences
import promo.ComebackBonusManager
import remoteconfig.FeaturesRepository
import rewards.RewardAdManager
import christmas.tle.ChristmasTleController
import christmas.tle.TaskRepository
import achievements.StatsRepository
import app.di2.AppPrefs
import app.di2.TleTasksPrefs
import app.di7.RetrofitServiceFactory
import app.functions.AdState
import app.products.ProductRepository
import billing.google.GoogleBillingEngine
import game.GameStateObserver
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import app.auth.Environment
import tutorialdata.TutorialFileDataSource
import tutorialdata.TutorialRepository

/**
 * The application component: builds every app-wide object once, on first use, from the project's
 * own classes and factories, and hands the same instance to every caller. MainActivity builds its
 * activity component (AppComponentImpl) on top of it.
 */
class DefaultAppComponent private constructor(
    private val appModule: AppModule,
    private val databaseModule: DatabaseModule,
    private val dependencyModules: DependencyModules
) : AppComponent {

    /**
     * Collects the three modules before the component exists; only the app module is required, and
     * build() supplies a fresh DatabaseModule and DependencyModules when they were not set.
     */
    class Builder {
        /**
         * Null until appModule() is called; build() throws IllegalStateException with "AppModule
         * must be set" if it is still null.
         */
        private var appModule: AppModule? = null
        private var databaseModule: DatabaseModule? = null
        private var dependencyModules: DependencyModules? = null

        /**
         * Each setter returns this Builder, so calls chain; calling one twice keeps the last
         * module given.
         */
        fun appModule(module: AppModule) = apply { appModule = module }
        fun databaseModule(module: DatabaseModule) = apply { databaseModule = module }
        fun dependencyModules(module: DependencyModules) = apply { dependencyModules = module }

        /**
         * The app module carries the Application and must be set; the other two have no state.
         */
        fun build(): AppComponent = DefaultAppComponent(
            checkNotNull(appModule) { "AppModule must be set" },
            databaseModule ?: DatabaseModule(),
            dependencyModules ?: DependencyModules()
        )
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }

    /** One instance per component, made on the first get(). */
    private fun <T : Any> single(create: () -> T): Provider<T> = DoubleCheck.provider(Provider { create() })

    /**
     * Not wrapped in single: it reads appModule.app on every get(), and it is passed as a provider
     * to the factories that want the Application.
     */
    private val applicationProvider: Provider<Application> = Provider { appModule.app }
    // The app's own settings live in the default shared preferences.
    private val preferencesProvider = single {
        // Built on first get() only; the prefs data source, fullness repository, game mode
        // sources, sub-user preferences, achievements, shop badge store and tutorial repository
        // all wrap this same AppPreferences instance.
        AppPreferences(PreferenceManager.getDefaultSharedPreferences(appModule.app))
    }
    private val appInfoRepositoryProvider = single { AppInfoRepository(preferencesProvider.get()) }
    /**
     * TalvotixClientProvider is made and asked once inside single, so the client it returns is
     * cached here; it receives appInfoRepositoryProvider rather than the repository itself.
     */
    private val talvotixProvider = single { TalvotixClientProvider(appModule, appInfoRepositoryProvider).get() }
    /**
     * Built on the Talvotix client, so the first read of any binding that needs features also
     * builds the client.
     */
    private val featuresRepositoryProvider = single { FeaturesRepository(talvotixProvider.get()) }
    /**
     * Typed as the NumberColors interface; the file data sources and the tutorial repository all
     * receive this same ZoneColorMapper.
     */
    private val numberColorsProvider = single<NumberColors> { ZoneColorMapper(appModule.app) }
    private val gdprProvider = single { GdprConsent(appModule.app) }
    private val clockProvider = single { Clock(appModule.app) }
    private val foregroundManagerProvider = single { ForegroundManager(appModule.app) }
    private val activityTrackerProvider = single { ActivityTracker() }
    private val companyPromoObserverProvider = single { BooleanStateHolder() }
    private val ftuePreferencesProvider = single { ScopedContextStore(appModule.app, "ftue_preferences") }
    // Consent SDK logging off; the settings id resource the config names is not in this tree, so the
    // SDK's default id stays.
    private val consentManagerProvider = single { ConsentManager(appModule.app) { debug = false } }
    /**
     * Gets the same ConsentManager instance that adManager and consent() return.
     */
    private val consentCheckerProvider = single { ConsentChecker(appModule.app, consentManagerProvider.get()) }
    /**
     * FacebookLogger and CampaignsTracker receive the same GdprConsent and ConsentChecker
     * instances.
     */
    private val facebookLoggerProvider = single {
        FacebookLogger(appModule.app, gdprProvider.get(), consentCheckerProvider.get())
    }
    private val campaignsTrackerProvider = single {
        CampaignsTracker(appModule.app, gdprProvider.get(), consentCheckerProvider.get())
    }

    /**
     * One client serves every call made through the Retrofit instance below, so they share its
     * connection and thread pools.
     */
    private val okHttpClientProvider = single { OkHttpClient() }
    // The game server's base URL is always the PROD one, with gson bodies and Rx call adapters.
    private val retrofitProvider = single {
        // Both RxJava2 and RxJava3 call adapters are registered, so service methods may return
        // either library's types; Retrofit tries adapter factories in the order they were added.
        Retrofit.Builder()
            .baseUrl(Environment.PROD.url)
            .client(okHttpClientProvider.get())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    /**
     * RetrofitServiceFactory receives the Retrofit provider, not the Retrofit itself, and
     * DoubleCheck caches the AdState service it yields.
     */
    private val galadrielApiProvider: Provider<AdState> = DoubleCheck.provider(RetrofitServiceFactory(appModule, retrofitProvider))
    private val gameStateObserverProvider = single { GameStateObserver() }
    /**
     * Reads billingManagerProvider, declared further down; this works because the lambda runs only
     * on the first get(), after the constructor has assigned every field, so no field initializer
     * may call get() on a provider whose lambda needs a field declared below it.
     */
    private val productRepositoryProvider = single { ProductRepository(appModule.app, billingManagerProvider.get()) }

    /**
     * AppDatabaseProvider is made and asked once here, so its result is built at most once;
     * UserDaoProvider and ModuleProvider below are handed this cached provider.
     */
    private val databaseProvider = single { AppDatabaseProvider(databaseModule, applicationProvider).get() }
    private val prefsDataSourceProvider = single { PrefsDataSource(preferencesProvider.get()) }
    private val galadrielRepositoryProvider = single {
        // Config gets the user DAO and Settings2 gets the Talvotix client and the Retrofit
        // service, so the first get() here also builds the database and the whole Retrofit stack.
        GaladrielRepository(
            prefsDataSourceProvider.get(),
            Config(UserDaoProvider(databaseModule, databaseProvider).get()),
            Settings2(talvotixProvider.get(), galadrielApiProvider.get())
        )
    }
    /**
     * AppAnalyticsFactory receives the app module and ten providers; DoubleCheck caches the
     * EventTracker it returns, which appAnalytics, inject and many other bindings share.
     */
    private val appAnalyticsProvider: Provider<EventTracker> = DoubleCheck.provider(
        AppAnalyticsFactory(
            appModule,
            applicationProvider,
            appInfoRepositoryProvider,
            gdprProvider,
            clockProvider,
            talvotixProvider,
            facebookLoggerProvider,
            campaignsTrackerProvider,
            galadrielRepositoryProvider,
            ftuePreferencesProvider,
            consentCheckerProvider
        )
    )

    private val billingManagerProvider = single {
        // One AppConfig goes both to BillingSettings and to the GoogleBillingEngine inside it, so
        // the two hold the same config object.
        val config = AppConfig()
        BillingManager(
            BillingSettings(appModule.app, config, GoogleBillingEngine(appModule.app, config)),
            fullnessRepositoryProvider.get(),
            talvotixProvider.get()
        )
    }
    /**
     * Read by billingManagerProvider above; that lambda runs only after this field has been set.
     */
    private val fullnessRepositoryProvider = single { FullnessRepository(preferencesProvider.get()) }
    /**
     * ModuleProvider is built on the same cached database provider that feeds the user DAO in
     * galadrielRepositoryProvider.
     */
    private val bonusRepositoryProvider = single {
        BonusRepository(ModuleProvider(databaseModule, databaseProvider).get(), clockProvider.get())
    }
    /**
     * Its inputs arrive as providers; the BoosterManager it yields is cached and is also handed to
     * the state serializer factory and the game logic factory.
     */
    private val boosterManagerProvider: Provider<BoosterManager> = DoubleCheck.provider(
        BoosterManagerFactory(appModule, featuresRepositoryProvider, bonusRepositoryProvider, appInfoRepositoryProvider)
    )
    private val soundManagerProvider = single { SoundManager(appModule.app, appInfoRepositoryProvider.get()) }
    /**
     * The Advertizer built from the Application and app info providers is cached;
     * rewardAdManagerProvider receives this provider.
     */
    private val advertizerProvider: Provider<Advertizer> =
        DoubleCheck.provider(AdvertizerFactory(appModule, applicationProvider, appInfoRepositoryProvider))

    /**
     * The three game mode sources each wrap the shared AppPreferences; gameStatsManager and the
     * matching game repositories take these same instances.
     */
    private val classicGameModeProvider = single { ClassicGameMode(preferencesProvider.get()) }
    private val classicRandomPrefsProvider = single { ClassicGameRandomPrefsSource(preferencesProvider.get()) }
    private val tetrisPrefsProvider = single { TetrisPrefsDataSource(preferencesProvider.get()) }
    private val gameStatsManagerProvider = single {
        GameStatsManager(classicGameModeProvider.get(), classicRandomPrefsProvider.get(), tetrisPrefsProvider.get(), prefsDataSourceProvider.get())
    }
    /**
     * Serves only the classic nineteen repository; the random game builds its own factory below,
     * with its own PowerUpGrants.
     */
    private val presentsGameFactoryProvider = single {
        PresentsGameFactory(PowerUpGrants(featuresRepositoryProvider.get(), billingManagerProvider.get()), featuresRepositoryProvider.get())
    }
    private val classicGameNineteenRepositoryProvider = single {
        GameStateRepositoryImpl(
            GameStateFileDataSource(appModule.app, numberColorsProvider.get()),
            classicGameModeProvider.get(),
            presentsGameFactoryProvider.get(),
            featuresRepositoryProvider.get()
        )
    }
    private val classicRandomGameRepositoryProvider = single {
        LocalStore(
            ClassicFileDataSource(appModule.app, numberColorsProvider.get()),
            classicRandomPrefsProvider.get(),
            // Its own factory: the dynamic game sets dynamicMode on it.
            PresentsGameFactory(PowerUpGrants(featuresRepositoryProvider.get(), billingManagerProvider.get()), featuresRepositoryProvider.get()),
            featuresRepositoryProvider.get()
        )
    }
    /**
     * The tetris repository gets a RandomPuzzleGenerator of its own, made once together with the
     * repository.
     */
    private val tetrisGameRepositoryProvider = single {
        TetrisGameRepository(
            TetrisGameFileDataSource(appModule.app, numberColorsProvider.get()),
            tetrisPrefsProvider.get(),
            RandomPuzzleGenerator(featuresRepositoryProvider.get()),
            featuresRepositoryProvider.get()
        )
    }
    /**
     * PointsManagerFactory is given all three game repositories as providers, and the
     * PointsRepository it returns is cached.
     */
    private val pointsRepositoryProvider: Provider<PointsRepository> = DoubleCheck.provider(
        PointsManagerFactory(appModule, classicGameNineteenRepositoryProvider, classicRandomGameRepositoryProvider, tetrisGameRepositoryProvider)
    )
    /**
     * The sync manager, the state serializer factory and the TLE controller receive this same
     * AchievementsRepository instance.
     */
    private val achievementsRepositoryProvider = single {
        AchievementsRepository(preferencesProvider.get(), prefsDataSourceProvider.get(), gameStatsManagerProvider.get(), featuresRepositoryProvider.get())
    }
    private val leagueManagerProvider: Provider<LeagueManager> = DoubleCheck.provider(
        PointsRepositoryFactory(appModule, pointsRepositoryProvider, galadrielRepositoryProvider, featuresRepositoryProvider, appInfoRepositoryProvider, appAnalyticsProvider)
    )
    /**
     * The SubUserPreferences provider is made once, with this field, and is used only by this
     * factory; AppStateSerializerFactory is passed without DoubleCheck, so whether its result is
     * reused is up to that factory.
     */
    private val syncManagerProvider: Provider<StateSyncManager> = DoubleCheck.provider(
        SyncManagerFactory(
            appModule,
            single { SubUserPreferences(preferencesProvider.get()) },
            galadrielRepositoryProvider,
            AppStateSerializerFactory(appModule, boosterManagerProvider, achievementsRepositoryProvider, gameStatsManagerProvider),
            foregroundManagerProvider,
            achievementsRepositoryProvider,
            appAnalyticsProvider
        )
    )
    /**
     * One WordleStateRepository serves the notification scheduler, wordleRepository and App's
     * appStateHolder; its store pairs WordlePreferences with a WordleGameSerializer.
     */
    private val wordleStateRepositoryProvider = single {
        WordleStateRepository(WordleGameStateStore(WordlePreferences(appModule.app), WordleGameSerializer()))
    }
    /**
     * The Interceptor and the scheduler itself both receive the same AppInfoRepository instance.
     */
    private val notificationSchedulerProvider = single {
        NotificationScheduler(
            appModule.app,
            Interceptor(appInfoRepositoryProvider.get()),
            wordleStateRepositoryProvider.get(),
            gameStateObserverProvider.get(),
            appInfoRepositoryProvider.get()
        )
    }
    /**
     * GameLogicFactory gets billing, boosters, analytics and the company promo holder as
     * providers; the ComebackBonusManager it returns is exposed as gameStateManager.
     */
    private val comebackBonusManagerProvider: Provider<ComebackBonusManager> = DoubleCheck.provider(
        GameLogicFactory(
            appModule,
            clockProvider,
            appAnalyticsProvider,
            boosterManagerProvider,
            appInfoRepositoryProvider,
            billingManagerProvider,
            companyPromoObserverProvider,
            featuresRepositoryProvider
        )
    )
    /**
     * The TrackCampaignsInteractor provider is made once, with this field, and only
     * CampaignsInteractorFactory uses it.
     */
    private val rewardAdManagerProvider: Provider<RewardAdManager> = DoubleCheck.provider(
        CampaignsInteractorFactory(
            appModule,
            single { TrackCampaignsInteractor(talvotixProvider.get()) },
            appAnalyticsProvider,
            soundManagerProvider,
            fullnessRepositoryProvider,
            appInfoRepositoryProvider,
            advertizerProvider,
            featuresRepositoryProvider
        )
    )
    /**
     * The factory gets the same activity tracker and BooleanStateHolder the rest of the component
     * uses, so the BackgroundMusic it builds works with those shared instances.
     */
    private val backgroundMusicProvider: Provider<BackgroundMusic> = DoubleCheck.provider(
        CompanyPromoManagerFactory(appModule, applicationProvider, appInfoRepositoryProvider, activityTrackerProvider, companyPromoObserverProvider)
    )
    // The holder hands the router's commands to the activity's navigator: one queue for both.
    private val navigationHolderProvider = single { LifecycleAwareNavigationHolder(hapticFeedback.navigationHolder) }
    private val campaignFinderProvider = single { CampaignFinder(talvotixProvider.get()) }
    private val dailyFreeBonusManagerProvider = single {
        FreeDailyBonusManager(appInfoRepositoryProvider.get(), featuresRepositoryProvider.get())
    }
    /**
     * Analytics, products and billing are all the shared instances, so purchases here go through
     * the same BillingManager that billing() returns.
     */
    private val purchaseFlowProvider = single {
        PurchaseFlow(appAnalyticsProvider.get(), productRepositoryProvider.get(), billingManagerProvider.get())
    }
    private val loadingStateProvider = single { LoadingState() }
    private val activeRequestCounterProvider = single { ActiveRequestCounter() }
    /**
     * The Talvotix client's storage is fetched once, at first get(), and passed to the tracker.
     */
    private val sessionTrackerProvider = single { SessionTracker(talvotixProvider.get().getStorage()) }
    /**
     * TaskRepository and StatsRepository are built inline over the fixed preference names
     * "tle_info_prefs" and "tle_tasks_prefs", so each is made once, together with the controller.
     */
    private val tleManagerProvider = single {
        ChristmasTleController(
            TaskRepository(AppPrefs(appModule.app, "tle_info_prefs")),
            featuresRepositoryProvider.get(),
            foregroundManagerProvider.get(),
            achievementsRepositoryProvider.get(),
            StatsRepository(TleTasksPrefs(appModule.app, "tle_tasks_prefs")),
            soundManagerProvider.get(),
            appAnalyticsProvider.get()
        )
    }

    /**
     * Each get()-backed property calls its provider on every read, which hands back the cached
     * instance after the first; the by lazy ones below are built on first read and then held by
     * the property itself.
     */
    override val application: Application get() = applicationProvider.get()
    override val appScope: NumberColors get() = numberColorsProvider.get()
    override val ioDispatcher: NumberColors get() = numberColorsProvider.get()
    override val mainDispatcher: NumberColors get() = numberColorsProvider.get()
    override val defaultDispatcher: NumberColors get() = numberColorsProvider.get()
    override val numberColors: NumberColors get() = numberColorsProvider.get()
    override val appInfoRepository: AppInfoRepository get() = appInfoRepositoryProvider.get()
    override val preferences: AppPreferences get() = preferencesProvider.get()
    override val remoteSettings: PurchaseFlow get() = purchaseFlowProvider.get()
    override val foregroundManager: ForegroundManager get() = foregroundManagerProvider.get()
    override val appAnalytics: EventTracker get() = appAnalyticsProvider.get()
    override val sessionTracker: Clock get() = clockProvider.get()
    override val talvotix: TalvotixClient get() = talvotixProvider.get()
    override val gdprRepository: GdprConsent get() = gdprProvider.get()
    override val navigationHolder: LifecycleAwareNavigationHolder get() = navigationHolderProvider.get()
    /**
     * deeplinkHandler and activeRequestCounter return the same ActiveRequestCounter object.
     */
    override val deeplinkHandler: ActiveRequestCounter get() = activeRequestCounterProvider.get()
    override val activeRequestCounter: ActiveRequestCounter get() = activeRequestCounterProvider.get()
    override val activityTracker: ActivityTracker get() = activityTrackerProvider.get()
    override val loadingState: LoadingState get() = loadingStateProvider.get()
    override val syncManager: StateSyncManager get() = syncManagerProvider.get()
    override val featuresRepository: FeaturesRepository get() = featuresRepositoryProvider.get()
    override val devSettingsRepository: FullnessRepository get() = fullnessRepositoryProvider.get()
    /**
     * Not behind a provider: Kotlin's lazy builds the CampaignPresenter on first read, with no
     * dependencies, and synchronizes that first read by default.
     */
    override val remoteConfig: CampaignPresenter by lazy { CampaignPresenter() }
    override val ftuePreferences: ScopedContextStore get() = ftuePreferencesProvider.get()
    override val sessionRepository: FragmentStateTracker by lazy { FragmentStateTracker() }
    override val progressRepository: GameStatsManager get() = gameStatsManagerProvider.get()
    override val classicRandomGameRepository: LocalStore get() = classicRandomGameRepositoryProvider.get()
    override val classicGameNineteenRepository: GameStateRepositoryImpl get() = classicGameNineteenRepositoryProvider.get()
    override val tetrisGameRepository: TetrisGameRepository get() = tetrisGameRepositoryProvider.get()
    override val playerProgressManager: PointsRepository get() = pointsRepositoryProvider.get()
    /**
     * Built on first read from a ShopBadgeStore over the shared preferences and from
     * AppInfoRepository; no provider holds it, so no other binding receives this instance.
     */
    override val notificationRepository: ShopRepository by lazy {
        ShopRepository(ShopBadgeStore(preferencesProvider.get()), appInfoRepositoryProvider.get())
    }
    override val achievementsRepository: AchievementsRepository get() = achievementsRepositoryProvider.get()
    override val boosterManager: BoosterManager get() = boosterManagerProvider.get()
    override val gameStateObserver: GameStateObserver get() = gameStateObserverProvider.get()

    /**
     * Combines the features repository with the same Wordle state repository that notifications
     * and App use.
     */
    override val wordleRepository: WordleFeatures by lazy {
        WordleFeatures(featuresRepositoryProvider.get(), wordleStateRepositoryProvider.get())
    }
    override val gameStateManager: ComebackBonusManager get() = comebackBonusManagerProvider.get()
    override val dailyFreeBonusManager: FreeDailyBonusManager get() = dailyFreeBonusManagerProvider.get()
    override val soundPlayer: SoundManager get() = soundManagerProvider.get()
    override val billingManager: BillingManager get() = billingManagerProvider.get()
    override val advertizer: Advertizer get() = advertizerProvider.get()
    /**
     * rankingManager and notificationScheduler both return the one NotificationScheduler.
     */
    override val rankingManager: NotificationScheduler get() = notificationSchedulerProvider.get()
    override val galadrielRepository: GaladrielRepository get() = galadrielRepositoryProvider.get()
    override val notificationScheduler: NotificationScheduler get() = notificationSchedulerProvider.get()
    /**
     * connectivityMonitor and tleManager both return the one ChristmasTleController.
     */
    override val connectivityMonitor: ChristmasTleController get() = tleManagerProvider.get()
    override val tleManager: ChristmasTleController get() = tleManagerProvider.get()
    override val companyPromoObserver: BooleanStateHolder get() = companyPromoObserverProvider.get()
    /**
     * navigationHolderProvider reads this property, so the first navigationHolder read also
     * creates the router.
     */
    override val hapticFeedback: ScreenRouter by lazy { ScreenRouter() }
    override val pointsManager: LeagueManager get() = leagueManagerProvider.get()
    override val bannerManager: AppEventsRepository by lazy { AppEventsRepository() }
    /**
     * Each call asks the Application for the string, so no strings are cached here.
     */
    override val hintRepository: ResourceProvider by lazy {
        object : ResourceProvider {
            override fun getString(resId: Int): String = appModule.app.getString(resId)
        }
    }
    override val campaignsInteractor: RewardAdManager get() = rewardAdManagerProvider.get()
    override val adManager: ConsentManager get() = consentManagerProvider.get()
    override val localStorage: CampaignFinder get() = campaignFinderProvider.get()
    /**
     * numberColors is passed twice, so the file data source and the repository get the same
     * ZoneColorMapper.
     */
    override val tutorialRepository: TutorialRepository by lazy {
        TutorialRepository(preferencesProvider.get(), TutorialFileDataSource(appModule.app, numberColorsProvider.get()), numberColorsProvider.get())
    }

    /**
     * Fills App's @Inject fields from the bindings above.
     */
    override fun inject(app: App) {
        // Each get() builds its object on first use, so inject creates these eight objects and
        // everything they need; the galadrielRepository line, for example, builds preferences, the
        // database, the Talvotix client and the Retrofit stack if nothing has asked for them yet.
        app.viewModelFactory = campaignFinderProvider.get()
        app.galadrielRepository = galadrielRepositoryProvider.get()
        app.boosterManager = boosterManagerProvider.get()
        app.localNotificationsManager = notificationSchedulerProvider.get()
        app.appStateHolder = wordleStateRepositoryProvider.get()
        app.dailyFreeBonus = dailyFreeBonusManagerProvider.get()
        app.analytics = appAnalyticsProvider.get()
        app.gdpr = gdprProvider.get()
    }

    /**
     * These functions return the same cached instances as the matching properties:
     * activityTracker() and activityTracker, billing() and billingManager, consent() and
     * adManager, soundManager() and soundPlayer, dailyBonus() and dailyFreeBonusManager.
     */
    override fun activityTracker(): ActivityTracker = activityTrackerProvider.get()
    override fun billing(): BillingManager = billingManagerProvider.get()
    /**
     * Returns the same Talvotix client as the talvotix property.
     */
    override fun campaignsTracker(): TalvotixClient = talvotixProvider.get()
    override fun appState(): ForegroundManager = foregroundManagerProvider.get()
    override fun tweaks(): FeaturesRepository = featuresRepositoryProvider.get()
    override fun consent(): ConsentManager = consentManagerProvider.get()
    override fun purchaseFlow(): PurchaseFlow = purchaseFlowProvider.get()
    override fun soundManager(): SoundManager = soundManagerProvider.get()
    /**
     * The only public way to reach the BackgroundMusic built by CompanyPromoManagerFactory.
     */
    override fun backgroundMusic(): BackgroundMusic = backgroundMusicProvider.get()
    /**
     * Only this function hands out the SessionTracker built above.
     */
    override fun sessionManager(): SessionTracker = sessionTrackerProvider.get()
    override fun prefs(): AppInfoRepository = appInfoRepositoryProvider.get()
    override fun dailyBonus(): FreeDailyBonusManager = dailyFreeBonusManagerProvider.get()
}

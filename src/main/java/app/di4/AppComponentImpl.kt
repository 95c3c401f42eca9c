package app.di4

import achievements2.AchievementsRepository
import android.app.Application
import app.billing2.BillingManager
import app.billing2.PurchaseInappInteractor
import app.billing2.PurchaseTracker
import app.campaign.CampaignFinder
import ads.RewardsCountPrefs
import com.talvotix.sdk.model.CampaignType
import app.campaign.getCampaignEvent
import com.obnenor.numberama.activity.campaigns.inapps.playable.MultiPlayableInAppFragment
import com.obnenor.numberama.activity.campaigns.inapps.playable.MultiPlayableInAppViewModel
import com.obnenor.numberama.activity.campaigns.inapps.playable.PlayableScreenParams
import com.obnenor.numberama.activity.campaigns.AdLoadingDialogFragment
import com.obnenor.numberama.activity.campaigns.inapps.juicyoffer.JuicyOfferInappDialogFragment
import com.obnenor.numberama.activity.campaigns.CampaignViewModel
import app.consent2.GdprConsent
import app.consent4.EventTracker
import app.di7.AppComponent
import app.factories.BoosterManager
import app.factories.StartBoostersGranter
import app.functions2.GaladrielRepository
import app.inapp.CampaignProductsMapper
import app.inapp.GrantRewardInteractor
import app.inapp.InAppScreenController
import app.league.LeagueManager
import app.lifecycle.Clock
import app.navigation.ScreenRouter
import app.popup.CampaignPresenter
import app.retry.ConnectivityManager2
import app.shop.christmas.AdsInteractor
import app.shop.purchase.PurchaseFlow
import app.campaigns.di.CampaignListProvider
import app.campaigns.di.PurchaseDependencies
import com.obnenor.numberama.shop.ShopProductChecker
import rewards.RewardAdManager
import app.shop2.ShopRepository
import app.sound.SoundManager
import app.state.FullnessRepository
import app.store.AppEventsRepository
import app.store.AppInfoRepository
import app.support.ActiveRequestCounter
import app.support.LoadingState
import app.sync.StateSyncManager
import app.wordle.WordleStateRepository
import billing.HideAdsInteractor
import client.TalvotixClient
import com.google.common.collect.ImmutableMap
import com.obnenor.advertizer.Advertizer
import com.obnenor.numberama.activity.ActivityHolder
import com.obnenor.numberama.activity.BgController
import com.obnenor.numberama.activity.BgControllerFactory
import com.obnenor.numberama.activity.LaunchRouter
import com.obnenor.numberama.activity.MainActivity
import com.obnenor.numberama.activity.MainActivityViewModel
import com.obnenor.numberama.activity.SplashViewController
import com.obnenor.numberama.activity.SplashViewControllerFactory
import com.obnenor.numberama.activity.StartupDependencies
import com.obnenor.numberama.activity.campaigns.CampaignHandler
import com.obnenor.numberama.activity.campaigns.CampaignsInteractor
import com.obnenor.numberama.activity.campaigns.InterCampaignsVM
import com.obnenor.numberama.activity.campaigns.RateAndReviewDialogFragment
import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractor
import com.obnenor.numberama.activity.campaigns.inapps.buytool.SimpleRefillDialogFragment
import com.obnenor.numberama.activity.campaigns.inapps.buytool.SubscriptionDialogFragment
import com.obnenor.numberama.activity.campaigns.inapps.chooseinapp.ChooseInappDialogFragment
import com.obnenor.numberama.activity.campaigns.inapps.playable.PlayableDialog
import com.obnenor.numberama.activity.loader.FullscreenLoaderController
import com.obnenor.numberama.activity.loader.FullscreenLoaderFragment
import com.obnenor.numberama.ads.inter.InterLoadingDialogFragment
import com.obnenor.numberama.app.di.vm.AppViewModelFactory
import com.obnenor.numberama.base.BaseDialogFragment
import com.obnenor.numberama.base.dialog.InfoDialogFragment
import com.obnenor.numberama.company_promo.BooleanStateHolder
import com.obnenor.numberama.consent.ConsentFlowController
import com.obnenor.numberama.game.dialogs.gameended.GameWonDialogFragment
import com.obnenor.numberama.game.dialogs.gamelostnopairs.GameLostNoPairsDialogFragment
import com.obnenor.numberama.game.dialogs.pause.RestartDialogFragment
import com.obnenor.numberama.game.dialogs.prize.GetPrizeDialogFragment
import com.obnenor.numberama.game.dialogs.toomuchelements.GameTooMuchElementsDialogFragment
import com.obnenor.numberama.game.dialogs.tutorial.MiniTutorialDialogFragment
import com.obnenor.numberama.game.ui.GameUi
import com.obnenor.numberama.login.LoginDialog
import com.obnenor.numberama.migrate_undo.UndoRemovedDialogFragment
import com.obnenor.numberama.permission.PermissionManager
import com.obnenor.numberama.settings.SettingsDependencies
import com.obnenor.numberama.shop.RewardedErrorDialogFragment
import com.obnenor.numberama.stats.FacebookLoginManager
import com.obnenor.numberama.stats.StatsRepository
import com.obnenor.numberama.stats.UserCountryManager
import com.obnenor.numberama.wordle.ui.WordleTutorialDialogFragment
import com.scottyab.rootbeer.RootBeer
import config.ConfigRepository
import dagger.internal.DoubleCheck
import preferences.AppPreferences
import promo.ComebackBonusManager
import remoteconfig.FeaturesRepository
import com.google.android.play.core.review.ReviewManagerFactory
import update.InAppUpdateManager
import waitprice.WaitingPriceHelper

import javax.inject.Provider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import achievements.AchievementManager
import achievements.ChallengeFactory
import app.achievements.Achievement
import app.achievements.AchievementItemFactory
import app.shop.christmas.GameShopInteractor
import app.support.EmptyMarker
import christmas.tle.ChristmasTaskProvider
import com.obnenor.numberama.achievements.AchievementTexts
import com.obnenor.numberama.achievements.AchievementsDependencies
import com.obnenor.numberama.achievements.AchievementsFragment
import com.obnenor.numberama.achievements.AchievementsSource
import com.obnenor.numberama.achievements.AchievementsViewModel
import com.obnenor.numberama.activity.ShareManager
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterToolDispatcher
import com.obnenor.numberama.league.new_dialog.NewLeagueDialogFragment
import com.obnenor.numberama.league.new_dialog.NewLeagueViewModel
import com.obnenor.numberama.menu.MenuFragment
import com.obnenor.numberama.menu.MenuViewModel
import com.obnenor.numberama.menu.TutorialHandState
import com.obnenor.numberama.menu.utils.LeagueBadgeHelper
import com.obnenor.numberama.settings.SettingsDialogFragment
import com.obnenor.numberama.settings.SettingsViewModel
import com.obnenor.numberama.stats.StatsFragment
import com.obnenor.numberama.stats.StatsInteractor
import com.obnenor.numberama.stats.StatsViewModel
import com.obnenor.numberama.stats.detailed.DetailedStatsDialogFragment
import com.obnenor.numberama.stats.detailed.DetailedStatsViewModel
import common.LottieManager
import game.GameMode
import gamemode.GameTypeArguments
import popup.PopupType
import app.shop.christmas.AchievementsInteractor
import app.timelimit.TimeLimitInteractor
import app.timelimit.TimeLimitRepository
import com.obnenor.numberama.free_bonus.RewardsWatchesManager
import com.obnenor.numberama.game.dialogs.achievment.AchievementGrantedDialog
import com.obnenor.numberama.game.dialogs.achievment.AchievementGrantedSource
import com.obnenor.numberama.game.dialogs.achievment.AchievementGrantedViewModel
import com.obnenor.numberama.game.dialogs.achievment.GrantAchievementData
import com.obnenor.numberama.game.dialogs.gamelosttetris.GameLostTetrisDialogFragment
import com.obnenor.numberama.game.dialogs.gamelosttetris.GameLostTetrisViewModel
import com.obnenor.numberama.game.dialogs.pause.GamePauseDialogFragment
import com.obnenor.numberama.game.dialogs.pause.PauseViewModel
import com.obnenor.numberama.game.dialogs.shuffle.ShuffleDialogFragment
import com.obnenor.numberama.game.dialogs.shuffle.ShuffleDialogViewModel
import com.obnenor.numberama.game.dialogs.toolsrefill.ToolsRefillDialogViewModel
import com.obnenor.numberama.game.dialogs.toolsrefill.ToolsRewardedDialogFragment
import com.obnenor.numberama.game.ui.GameFragment
import com.obnenor.numberama.game.ui.LtoSoundHelper
import com.obnenor.numberama.game.ui.classic.ClassicGameNineteenFragment
import com.obnenor.numberama.game.ui.classic.ClassicGameRandomFragment
import com.obnenor.numberama.game.ui.tetris.TetrisGameRandomFragment
import com.obnenor.numberama.game.vm.classic.ClassicGameViewModel
import com.obnenor.numberama.game.vm.classic.ClassicGameRandomViewModel
import com.obnenor.numberama.game.vm.tetris.TetrisGameRandomViewModel
import com.obnenor.numberama.new_tutorial.InGameTutorialDataSource
import com.obnenor.numberama.new_tutorial.TutorialStepsMapper
import com.obnenor.numberama.new_tutorial.TutorialStepsRepository
import app.addnumbers.AddNumbersHintTracker
import app.badge.BadgeAnimationController
import app.booster.BoosterComponents
import app.booster.BoosterCooldown
import app.booster.HintManager
import app.booster.ZoneGenerator
import app.game2.ClassicGameInteractors
import app.game2.ExtendedGameInteractors
import app.game2.GaladrielStats
import app.game2.GameInteractorsImpl
import app.game3.DynamicGameViewModel
import app.game3.TetrisRandomGameViewModel
import app.idlehint.IdleHintManager
import app.lordatec.LordaTecScheduler
import app.powerups.PowerUpGrants
import app.shop.booster.BoosterSwapCooldown
import app.shop.christmas.ChristmasTaskTracker
import app.shop.christmas.ClassicLinesRemovedTracker
import app.shop.christmas.ExtendedLinesRemovedTracker
import app.shop.christmas.GameLevelInteractor
import app.shop.christmas.GameLogicInteractor
import app.theme.FieldColorMapper
import app.timer.AchievementTimer
import gameplay.GameAdditionalViewModels
import tips.TipsManager
import tutorial.TutorialViewModel
import com.obnenor.numberama.referral.InviteFriendsForHintsDialog
import com.obnenor.numberama.referral.ReferralBonusesDialogFragment
import com.obnenor.numberama.referral.ReferrerInviteDialogFragment
import repository.ReferralRepository

/**
 * Activity-level component: wires MainActivity and its dialogs and delegates
 * application-wide bindings to the parent component.
 */
class AppComponentImpl(
    module: ActivityModule,
    parent: AppComponent
) : MainComponent, AppComponent by parent {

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
    val appAnalyticsProvider: AppAnalyticsProvider
    val featuresRepositoryProvider: FeaturesRepositoryProvider
    val consentFlowControllerProvider: Provider<ConsentFlowController>
    val preferencesProvider: PreferencesProvider
    val appInfoRepositoryProvider: AppInfoRepositoryProvider
    val galadrielRepositoryProvider: GaladrielRepositoryProvider
    val soundPlayerProvider: SoundPlayerProvider
    val syncManagerProvider: SyncManagerProvider
    val companyPromoObserverProvider: CompanyPromoObserverProvider
    val permissionManagerProvider: Provider<PermissionManager>
    val navigationInteractorProvider: Provider<LaunchRouter>
    val advertizerProvider: AdvertizerProvider
    val boosterManagerProvider: BoosterManagerProvider
    val loaderControllerProvider: Provider<FullscreenLoaderController>
    val loadingStateProvider: LoadingStateProvider
    val activeRequestCounterProvider: ActiveRequestCounterProvider
    val updateControllerProvider: Provider<InAppUpdateManager>
    val campaignsCoordinatorProvider: Provider<CampaignHandler>
    val pointsManagerProvider: PointsManagerProvider
    val mainActivityViewModelFactory: MainViewModelProvider
    val bgControllerProvider: Provider<BgController>
    val splashViewControllerProvider: Provider<SplashViewController>
    val connectivityManagerProvider: Provider<ConnectivityManager2>
    val statsRepositoryProvider: Provider<StatsRepository>
    /**
     * One time-limit repository per component: it keeps the start of each timed run.
     */
    val timeLimitRepositoryProvider: Provider<TimeLimitRepository>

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
        appAnalyticsProvider = AppAnalyticsProvider(parent)
        featuresRepositoryProvider = FeaturesRepositoryProvider(parent)
        val consentManagerProvider = Provider { parent.adManager }
        // DoubleCheck.provider keeps the first instance it gets and returns it on every later
        // get(), so this component holds one ConsentFlowController. The start interactor, the
        // navigation interactor, MainActivity and the consentFlowController getter all share that
        // one instance. Passing the bare factory instead would give each of them a separate
        // controller.
        consentFlowControllerProvider = DoubleCheck.provider(Provider {
            ConsentFlowController(consentManagerProvider.get(), appAnalyticsProvider.get(), featuresRepositoryProvider.get())
        })
        preferencesProvider = PreferencesProvider(parent)
        appInfoRepositoryProvider = AppInfoRepositoryProvider(parent)
        galadrielRepositoryProvider = GaladrielRepositoryProvider(parent)
        soundPlayerProvider = SoundPlayerProvider(parent)
        syncManagerProvider = SyncManagerProvider(parent)
        companyPromoObserverProvider = CompanyPromoObserverProvider(parent)
        advertizerProvider = AdvertizerProvider(parent)
        boosterManagerProvider = BoosterManagerProvider(parent)
        loadingStateProvider = LoadingStateProvider(parent)
        activeRequestCounterProvider = ActiveRequestCounterProvider(parent)
        pointsManagerProvider = PointsManagerProvider(parent)
        val routerProvider = Provider { parent.hapticFeedback }
        val campaignsRepositoryProvider = Provider { parent.localStorage }
        val talvotixProvider = Provider { parent.talvotix }
        val sessionTrackerProvider = Provider { parent.sessionTracker }
        val appEventsRepositoryProvider = Provider { parent.bannerManager }
        val shopRepositoryProvider = Provider { parent.notificationRepository }
        connectivityManagerProvider = DoubleCheck.provider(Provider { ConnectivityManager2(module.activity) })
        timeLimitRepositoryProvider = DoubleCheck.provider(Provider { TimeLimitRepository(parent.featuresRepository) })
        // One PermissionManager per component. The navigation interactor and MainActivity receive
        // the same instance.
        permissionManagerProvider = DoubleCheck.provider(Provider { PermissionManager() })
        // One LoaderController per component, used by the in-app screen controller, the price
        // helper, MainActivity and the loaderComponent getter. Without the memoization each of them
        // could hold a different loader.
        loaderControllerProvider = DoubleCheck.provider(Provider { FullscreenLoaderController(module.activity) })
        val startInteractorProvider = DoubleCheck.provider(Provider {
            StartupDependencies(
                billingManagerProvider.get(),
                HideAdsInteractor(billingManagerProvider.get(), appInfoRepositoryProvider.get()),
                campaignsRepositoryProvider.get(),
                consentFlowControllerProvider.get()
            )
        })
        @Suppress("UNCHECKED_CAST")
        val lastGameOpenedProvider = InAppProviderFactory(
            Provider { parent.classicGameNineteenRepository },
            Provider { parent.classicRandomGameRepository },
            Provider { parent.tetrisGameRepository }
        ) as Provider<ConfigRepository>
        statsRepositoryProvider = DoubleCheck.provider(Provider {
            StatsRepository(
                parent.application,
                parent.galadrielRepository,
                parent.appInfoRepository,
                FacebookLoginManager(parent.appAnalytics, parent.talvotix, parent.soundPlayer, parent.syncManager),
                parent.playerProgressManager,
                UserCountryManager(parent.application),
                parent.achievementsRepository,
                parent.pointsManager
            )
        })
        // One NavigationInteractor per component, shared by the campaigns coordinator, the
        // view-model factory, MainActivity and the navigationInteractor getter. It receives the
        // same memoized consent and permission providers, so it sees the same controller instances
        // the activity gets.
        navigationInteractorProvider = DoubleCheck.provider(
            ActivityViewModelFactory(
                module,
                applicationProvider,
                routerProvider,
                gdprRepositoryProvider,
                appInfoRepositoryProvider,
                startInteractorProvider,
                lastGameOpenedProvider,
                statsRepositoryProvider,
                featuresRepositoryProvider,
                companyPromoObserverProvider,
                appAnalyticsProvider,
                permissionManagerProvider,
                consentFlowControllerProvider
            )
        )
        // One UpdateController per component, shared by the campaigns coordinator and
        // MainActivity.
        val inAppUpdateManagerProvider = GoogleInAppUpdateManagerProvider(module, featuresRepositoryProvider)
        updateControllerProvider = DoubleCheck.provider(Provider<InAppUpdateManager> { inAppUpdateManagerProvider.get() })
        val trackCampaignsInteractorProvider = Provider { TrackCampaignsInteractor(talvotixProvider.get()) }
        val purchaseFlowProvider = SaveProvider(parent)
        val purchaseInappInteractorProvider = BillingInteractorFactory(module, billingManagerProvider, purchaseFlowProvider)
        @Suppress("UNCHECKED_CAST")
        val purchaseTrackerProvider = InAppProviderFactory(module, billingManagerProvider, purchaseFlowProvider) as Provider<PurchaseTracker>
        val waitingPriceHelperProvider = DoubleCheck.provider(
            ShopInteractorFactory(
                module,
                shopRepositoryProvider,
                loaderControllerProvider,
                Provider { ShopProductChecker(shopRepositoryProvider.get(), billingManagerProvider.get()) }
            )
        )
        val inappCampaignsVMProvider = Provider {
            InAppScreenController(
                routerProvider.get(),
                CampaignProductsMapper(),
                billingManagerProvider.get(),
                GrantRewardInteractor(boosterManagerProvider.get(), appInfoRepositoryProvider.get()),
                campaignsRepositoryProvider.get(),
                appAnalyticsProvider.get(),
                trackCampaignsInteractorProvider.get(),
                AdsInteractor(billingManagerProvider.get(), appInfoRepositoryProvider.get(), campaignsRepositoryProvider.get(), consentFlowControllerProvider.get()),
                appEventsRepositoryProvider.get(),
                waitingPriceHelperProvider.get(),
                purchaseInappInteractorProvider.get(),
                purchaseTrackerProvider.get(),
                shopRepositoryProvider.get(),
                loaderControllerProvider.get(),
                soundPlayerProvider.get(),
                loadingStateProvider.get(),
                gdprRepositoryProvider.get(),
                activeRequestCounterProvider.get(),
                talvotixProvider.get(),
                featuresRepositoryProvider.get()
            )
        }
        // Memoized like the other DoubleCheck providers, so the campaignsCoordinator getter and
        // the MainActivity view-model factory see one coordinator for the component's lifetime.
        // Its large dependency list is only reached through providers and factories, so none of it
        // is built when this provider is created.
        @Suppress("UNCHECKED_CAST")
        campaignsCoordinatorProvider = DoubleCheck.provider(
            CampaignsDelegateProvider(
                module,
                Provider { CampaignsInteractor(campaignsRepositoryProvider.get(), talvotixProvider.get()) },
                trackCampaignsInteractorProvider,
                routerProvider,
                Provider {
                    InterCampaignsVM(
                        trackCampaignsInteractorProvider.get(),
                        campaignsRepositoryProvider.get(),
                        appAnalyticsProvider.get(),
                        advertizerProvider.get(),
                        appInfoRepositoryProvider.get()
                    )
                },
                Provider {
                    CampaignViewModel(
                        trackCampaignsInteractorProvider.get(),
                        parent.campaignsInteractor,
                        CampaignProductsMapper(),
                        campaignsRepositoryProvider.get(),
                        GrantRewardInteractor(boosterManagerProvider.get(), appInfoRepositoryProvider.get())
                    )
                },
                inappCampaignsVMProvider,
                CampaignListProvider(billingManagerProvider, trackCampaignsInteractorProvider, purchaseFlowProvider) as Provider<PurchaseDependencies>,
                appAnalyticsProvider,
                appInfoRepositoryProvider,
                talvotixProvider,
                galadrielRepositoryProvider,
                billingManagerProvider,
                waitingPriceHelperProvider,
                statsRepositoryProvider,
                boosterManagerProvider,
                appAnalyticsProvider,
                navigationInteractorProvider,
                Provider { parent.remoteConfig },
                loadingStateProvider,
                appEventsRepositoryProvider,
                updateControllerProvider,
                Provider { parent.devSettingsRepository },
                advertizerProvider,
                activeRequestCounterProvider,
                featuresRepositoryProvider,
                campaignsRepositoryProvider,
                Provider { SettingsDependencies(parent.application, parent.appInfoRepository) },
                syncManagerProvider,
                Provider { parent.wordleRepository.settings },
                Provider {
                    StartBoostersGranter(
                        appInfoRepositoryProvider.get(),
                        featuresRepositoryProvider.get(),
                        boosterManagerProvider.get()
                    )
                },
                waitingPriceHelperProvider
            )
        )
        // This factory is not wrapped in DoubleCheck, so nothing in this component keeps the view
        // model it produces. Its lifetime is decided by AppViewModelFactory and the activity.
        mainActivityViewModelFactory = MainViewModelProvider(
            module,
            applicationProvider,
            sessionTrackerProvider,
            startInteractorProvider,
            navigationInteractorProvider,
            appInfoRepositoryProvider,
            campaignsCoordinatorProvider,
            appAnalyticsProvider,
            boosterManagerProvider,
            routerProvider,
            gdprRepositoryProvider,
            preferencesProvider,
            advertizerProvider,
            Provider { parent.gameStateManager },
            featuresRepositoryProvider,
            pointsManagerProvider,
            Provider { RootBeer(module.activity) },
            connectivityManagerProvider,
            companyPromoObserverProvider
        )
        // The factory is a shared holder singleton, but the DoubleCheck wrapper keeps its own
        // instance. Each component therefore gets one BgController, and a new component gets a
        // new one.
        @Suppress("UNCHECKED_CAST")
        bgControllerProvider = DoubleCheck.provider(BgControllerFactory.BgControllerFactoryHolder.instance as Provider<BgController>)
        // Same pattern as bgControllerProvider: one SplashViewController per component.
        @Suppress("UNCHECKED_CAST")
        splashViewControllerProvider = DoubleCheck.provider(
            SplashViewControllerFactory.SplashViewControllerFactoryHolder.instance as Provider<SplashViewController>
        )
    }

    /**
     * Each read builds a new ActivityHolder from appModule.activity, so it is tied to the activity
     * this component was created with.
     */
    override fun getActivityRouter(): ActivityHolder = ActivityHolder(appModule.activity)

    /**
     * Each read builds a new interactor around the parent's billing manager and purchase flow.
     */
    override fun getPurchaseRepository(): PurchaseInappInteractor =
        BillingInteractorFactory(appModule, billingManagerProvider, SaveProvider(parentComponent)).get()

    /**
     * Returns the memoized coordinator, built on the first access.
     */
    override fun getCampaignsDelegate(): CampaignHandler = campaignsCoordinatorProvider.get()

    /**
     * Returns the memoized NavigationInteractor that MainActivity also holds.
     */
    override fun getNavigationInteractor(): LaunchRouter = navigationInteractorProvider.get()

    /**
     * Returns the memoized LoaderController that MainActivity also holds.
     */
    override fun getLoaderComponent(): FullscreenLoaderController = loaderControllerProvider.get()

    override fun getConnectivityManager(): ConnectivityManager2 = connectivityManagerProvider.get()

    /**
     * Returns the memoized controller, so it is the same one MainActivity received.
     */
    override fun getConsentFlowController(): ConsentFlowController = consentFlowControllerProvider.get()

    /**
     * Each read builds a new GameUi around the parent's sound player.
     */
    override fun getGameUi(): GameUi = GameUi(parentComponent.soundPlayer)

    /**
     * Each dialog injection sets the three shared fields from the parent again on every call,
     * overwriting any earlier values. The sound player, loading state and active request counter
     * therefore come from the parent, not from this component.
     */
    private fun injectBase(fragment: BaseDialogFragment) {
        fragment.soundEffectPlayer = parentComponent.soundPlayer
        fragment.promoObserver = parentComponent.loadingState
        fragment.dialogObserver = parentComponent.activeRequestCounter
    }

    override fun injectRateAndReview(dialog: RateAndReviewDialogFragment) = injectBase(dialog)

    /**
     * Only the dialog observer is set here, using the parent's active request counter.
     */
    override fun injectPlayable(dialog: PlayableDialog) {
        dialog.dialogObserver = parentComponent.activeRequestCounter
    }

    override fun injectFullscreenLoader(fragment: FullscreenLoaderFragment) = injectBase(fragment)

    /**
     * Apart from the three shared fields, this fragment also gets the parent's shop repository and
     * FeaturesRepository.
     */
    override fun injectSubscription(dialog: SubscriptionDialogFragment) {
        injectBase(dialog)
        dialog.shopRepository = parentComponent.notificationRepository
        dialog.featuresRepository = parentComponent.featuresRepository
    }

    override fun injectSimpleRefill(dialog: SimpleRefillDialogFragment) = injectBase(dialog)

    override fun injectRewardedError(dialog: RewardedErrorDialogFragment) = injectBase(dialog)

    override fun injectAdLoading(dialog: AdLoadingDialogFragment) = injectBase(dialog)

    override fun injectJuicyOffer(dialog: JuicyOfferInappDialogFragment) {
        injectBase(dialog)
        dialog.shopRepository = parentComponent.notificationRepository
    }

    /**
     * Apart from the three shared fields, this fragment also gets the parent's FeaturesRepository.
     */
    override fun injectWordleTutorial(dialog: WordleTutorialDialogFragment) {
        injectBase(dialog)
        dialog.featuresRepository = parentComponent.featuresRepository
    }

    override fun injectTooMuchElements(dialog: GameTooMuchElementsDialogFragment) = injectBase(dialog)

    override fun injectMainActivity(activity: MainActivity) {
        activity.navigatorHolder = parentComponent.navigationHolder
        // The map has exactly one entry, so MainActivityViewModel is the only view-model class
        // this factory is given. A new view-model class needs its own entry here. A fresh
        // AppViewModelFactory is built on each injection, but it wraps the same
        // mainActivityViewModelFactory field each time.
        @Suppress("UNCHECKED_CAST")
        activity.viewModelProvider =
            AppViewModelFactory(
                ImmutableMap.of(
                    MainActivityViewModel::class.java,
                    mainActivityViewModelFactory as Provider<androidx.lifecycle.ViewModel>
                )
            )
        activity.navigationInteractor = navigationInteractorProvider.get()
        activity.reviewManager = ReviewManagerFactory.create(activity)
        activity.splashViewController = splashViewControllerProvider.get()
        activity.inAppUpdateManager = updateControllerProvider.get()
        activity.consentFlowController = consentFlowControllerProvider.get()
        activity.syncManager = parentComponent.syncManager
        activity.promoObserver = parentComponent.loadingState
        // The values read through DoubleCheck providers here are the same instances the getters of
        // this component return. A second injection with the same component gives the activity the
        // same objects, not new ones.
        activity.fullscreenLoaderManager = loaderControllerProvider.get()
        activity.permissionManager = permissionManagerProvider.get()
        activity.featuresRepository = parentComponent.featuresRepository
        activity.analytics = parentComponent.appAnalytics
        activity.advertizer = parentComponent.advertizer
        activity.campaignsRepository = parentComponent.localStorage
        activity.billingManager = parentComponent.billingManager
        activity.bgController = bgControllerProvider.get()
    }

    override fun injectLostNoPairs(dialog: GameLostNoPairsDialogFragment) = injectBase(dialog)

    override fun injectMiniTutorial(fragment: MiniTutorialDialogFragment) = injectBase(fragment)

    /**
     * Apart from the three shared fields, this fragment also gets the parent's shop repository.
     */
    override fun injectChooseInapp(dialog: ChooseInappDialogFragment) {
        injectBase(dialog)
        dialog.shopRepository = parentComponent.notificationRepository
    }

    /**
     * Apart from the three shared fields, this dialog also gets a new FacebookLoginManager and the
     * parent's Galadriel repository.
     */
    override fun injectLoginDialog(dialog: LoginDialog) {
        injectBase(dialog)
        // A new manager is built for every dialog injection from the parent's current analytics,
        // client, sound and sync objects, so two dialogs never share one.
        dialog.fbLoginManager = FacebookLoginManager(
            parentComponent.appAnalytics,
            parentComponent.talvotix,
            parentComponent.soundPlayer,
            parentComponent.syncManager
        )
        dialog.galadrielRepository = parentComponent.galadrielRepository
    }

    override fun injectUndoRemoved(dialog: UndoRemovedDialogFragment) = injectBase(dialog)

    /**
     * The restart dialog keeps its own three fields besides the shared ones; both are set.
     */
    override fun injectRestart(dialog: RestartDialogFragment) {
        injectBase(dialog)
        dialog.soundPlayer = parentComponent.soundPlayer
        dialog.loadingState = parentComponent.loadingState
        dialog.requestObserver = parentComponent.activeRequestCounter
    }

    override fun injectInterLoading(dialog: InterLoadingDialogFragment) = injectBase(dialog)

    override fun injectGetPrize(dialog: GetPrizeDialogFragment) = injectBase(dialog)

    override fun injectInfoDialog(dialog: InfoDialogFragment) = injectBase(dialog)

    override fun injectGameWon(dialog: GameWonDialogFragment) = injectBase(dialog)

    /**
     * A factory that answers the one view-model class a screen asks for; the view model is built
     * when the screen first asks.
     */
    private fun <VM : ViewModel> viewModelFactory(viewModelClass: Class<VM>, create: () -> VM): ViewModelProvider.Factory =
        AppViewModelFactory(mutableMapOf<Class<out ViewModel>, Provider<ViewModel>>(viewModelClass to Provider { create() }))

    private fun facebookLoginManager() = FacebookLoginManager(
        parentComponent.appAnalytics,
        parentComponent.talvotix,
        parentComponent.soundPlayer,
        parentComponent.syncManager
    )

    override fun injectMenu(fragment: MenuFragment) {
        fragment.soundEffectPlayer = parentComponent.soundPlayer
        fragment.featuresRepository = parentComponent.featuresRepository
        fragment.leagueBadgeHelper = LeagueBadgeHelper(EmptyMarker())
        fragment.lottieManager = LottieManager()
        fragment.viewModelProvider = viewModelFactory(MenuViewModel::class.java) {
            MenuViewModel(
                parentComponent.hapticFeedback,
                parentComponent.featuresRepository,
                parentComponent.appAnalytics,
                parentComponent.billingManager,
                parentComponent.localStorage,
                GameShopInteractor(parentComponent.billingManager, parentComponent.dailyFreeBonusManager),
                parentComponent.galadrielRepository,
                parentComponent.pointsManager,
                facebookLoginManager(),
                parentComponent.appInfoRepository,
                statsRepositoryProvider.get(),
                connectivityManagerProvider.get(),
                parentComponent.progressRepository,
                parentComponent.ftuePreferences,
                parentComponent.foregroundManager,
                TutorialHandState(parentComponent.appInfoRepository, parentComponent.featuresRepository),
                parentComponent.bannerManager
            )
        }
    }

    override fun injectSettings(dialog: SettingsDialogFragment) {
        injectBase(dialog)
        dialog.fullscreenLoaderManager = loaderControllerProvider.get()
        dialog.viewModelProvider = viewModelFactory(SettingsViewModel::class.java) {
            SettingsViewModel(
                parentComponent.appInfoRepository,
                parentComponent.hapticFeedback,
                statsRepositoryProvider.get(),
                facebookLoginManager(),
                parentComponent.appAnalytics,
                campaignsCoordinatorProvider.get(),
                parentComponent.syncManager,
                consentFlowControllerProvider.get()
            )
        }
    }

    /**
     * The source, the return flag and the last claimed achievement come from the screen's
     * arguments (OpenArgumentsBuilder); an unknown source reads as the main menu button.
     */
    override fun injectAchievements(fragment: AchievementsFragment) {
        fragment.soundEffectPlayer = parentComponent.soundPlayer
        val args = fragment.arguments
        val tleManager = parentComponent.tleManager
        fragment.viewModelProvider = viewModelFactory(AchievementsViewModel::class.java) {
            AchievementsViewModel(
                AchievementsDependencies(parentComponent.achievementsRepository, AchievementItemFactory(), parentComponent.featuresRepository),
                parentComponent.hapticFeedback,
                parentComponent.appAnalytics,
                parentComponent.bannerManager,
                parentComponent.localStorage,
                AchievementsSource.entries.getOrNull(args?.getInt("AchievementsOpenSource", -1) ?: -1)
                    ?: AchievementsSource.MAIN_MENU_BUTTON,
                tleManager,
                ChristmasTaskProvider(
                    AchievementManager(tleManager.christmasRepository, tleManager),
                    ChallengeFactory(),
                    AchievementTexts(parentComponent.application),
                    tleManager.tleInfoRepository
                ),
                parentComponent.featuresRepository,
                parentComponent.wordleRepository.settings,
                args?.getSerializable("EXTRA_LAST_CLAIMED_ACHIEVEMENT") as Achievement?,
                args?.getBoolean("EXTRA_IS_RETURN", false) ?: false
            )
        }
    }

    /**
     * The screen source comes from the arguments (StatsArgumentsInitializer); an unknown one reads
     * as the menu.
     */
    override fun injectStats(fragment: StatsFragment) {
        fragment.soundEffectPlayer = parentComponent.soundPlayer
        @Suppress("UNCHECKED_CAST")
        fragment.mainActivityViewModel = ViewModelProvider(
            appModule.activity,
            AppViewModelFactory(ImmutableMap.of(MainActivityViewModel::class.java, mainActivityViewModelFactory as Provider<ViewModel>))
        )[MainActivityViewModel::class.java]
        fragment.lottieManager = LottieManager()
        fragment.leagueBadgeHelper = LeagueBadgeHelper(EmptyMarker())
        fragment.shareManager = ShareManager(appModule.activity)
        val source = PopupType.entries.getOrNull(fragment.arguments?.getInt("StatsScreenSource", -1) ?: -1) ?: PopupType.Menu
        fragment.viewModelProvider = viewModelFactory(StatsViewModel::class.java) {
            StatsViewModel(
                statsRepositoryProvider.get(),
                parentComponent.hapticFeedback,
                facebookLoginManager(),
                parentComponent.appAnalytics,
                parentComponent.pointsManager,
                parentComponent.galadrielRepository,
                source,
                parentComponent.localStorage,
                parentComponent.syncManager,
                parentComponent.featuresRepository
            )
        }
    }

    /**
     * The game mode comes from the arguments; without one the classic mode is shown.
     */
    override fun injectDetailedStats(dialog: DetailedStatsDialogFragment) {
        injectBase(dialog)
        val gameType = dialog.arguments?.let(GameTypeArguments::read) ?: GameMode.CLASSIC
        dialog.viewModelProvider = viewModelFactory(DetailedStatsViewModel::class.java) {
            DetailedStatsViewModel(
                gameType,
                StatsInteractor(parentComponent.progressRepository),
                parentComponent.progressRepository,
                parentComponent.appAnalytics
            )
        }
    }

    override fun injectPause(dialog: GamePauseDialogFragment) {
        injectBase(dialog)
        dialog.fullscreenLoaderManager = loaderControllerProvider.get()
        dialog.shopRepository = parentComponent.notificationRepository
        dialog.viewModelProvider = viewModelFactory(PauseViewModel::class.java) {
            PauseViewModel(
                parentComponent.localStorage,
                getPurchaseRepository(),
                TrackCampaignsInteractor(parentComponent.talvotix),
                parentComponent.billingManager,
                campaignsCoordinatorProvider.get(),
                parentComponent.campaignsInteractor,
                GrantRewardInteractor(parentComponent.boosterManager, parentComponent.appInfoRepository),
                connectivityManagerProvider.get(),
                parentComponent.hapticFeedback,
                parentComponent.wordleRepository.settings,
                TimeLimitInteractor(timeLimitRepositoryProvider.get())
            )
        }
    }

    override fun injectGameLostTetris(dialog: GameLostTetrisDialogFragment) {
        injectBase(dialog)
        dialog.viewModelProvider = viewModelFactory(GameLostTetrisViewModel::class.java) {
            GameLostTetrisViewModel(parentComponent.billingManager, parentComponent.campaignsInteractor, parentComponent.localStorage)
        }
    }

    override fun injectShuffle(dialog: ShuffleDialogFragment) {
        injectBase(dialog)
        dialog.viewModelProvider = viewModelFactory(ShuffleDialogViewModel::class.java) {
            ShuffleDialogViewModel(
                AdsInteractor(parentComponent.billingManager, parentComponent.appInfoRepository, parentComponent.localStorage, consentFlowControllerProvider.get()),
                parentComponent.campaignsInteractor,
                parentComponent.localStorage,
                connectivityManagerProvider.get()
            )
        }
    }

    override fun injectToolsRewarded(dialog: ToolsRewardedDialogFragment) {
        injectBase(dialog)
        dialog.viewModelProvider = viewModelFactory(ToolsRefillDialogViewModel::class.java) {
            ToolsRefillDialogViewModel(
                BoosterToolDispatcher(parentComponent.boosterManager),
                parentComponent.appAnalytics,
                RewardsWatchesManager(parentComponent.preferences),
                parentComponent.campaignsInteractor,
                TrackCampaignsInteractor(parentComponent.talvotix)
            )
        }
    }

    /**
     * The granted data and its source come from the dialog's arguments; an unknown source reads
     * as the achievements screen.
     */
    override fun injectAchievementGranted(dialog: AchievementGrantedDialog) {
        injectBase(dialog)
        val args = dialog.requireArguments()
        dialog.viewModelProvider = viewModelFactory(AchievementGrantedViewModel::class.java) {
            AchievementGrantedViewModel(
                args.getParcelable<GrantAchievementData>(AchievementGrantedDialog.EXTRA_ACHIEVEMENT_DATA)!!,
                AchievementsInteractor(parentComponent.achievementsRepository, parentComponent.progressRepository),
                parentComponent.billingManager,
                parentComponent.localStorage,
                AchievementGrantedSource.entries.getOrNull(args.getInt("AchievementGrantedSource"))
                    ?: AchievementGrantedSource.ACHIEVEMENTS_SCREEN,
                BoosterToolDispatcher(parentComponent.boosterManager),
                parentComponent.tleManager,
                parentComponent.campaignsInteractor,
                parentComponent.appAnalytics
            )
        }
    }

    /**
     * The offer's params, campaign event, name and type come from the screen's arguments
     * (PlayableArgsBuilder), so it must be opened with them.
     */
    override fun injectMultiPlayableInApp(fragment: MultiPlayableInAppFragment) {
        fragment.soundEffectPlayer = parentComponent.soundPlayer
        fragment.featuresRepository = parentComponent.featuresRepository
        fragment.fullscreenLoaderManager = loaderControllerProvider.get()
        fragment.promoObserver = parentComponent.loadingState
        fragment.trackCampaignsInteractor = TrackCampaignsInteractor(parentComponent.talvotix)
        val args = fragment.requireArguments()
        fragment.viewModelProvider = viewModelFactory(MultiPlayableInAppViewModel::class.java) {
            MultiPlayableInAppViewModel(
                args.getSerializable(MultiPlayableInAppFragment.ARG_PARAMS) as PlayableScreenParams,
                args.getCampaignEvent()!!,
                args.getString(MultiPlayableInAppFragment.ARG_CAMPAIGN_ID)!!,
                args.getSerializable(MultiPlayableInAppFragment.ARG_CAMPAIGN_TYPE) as CampaignType,
                parentComponent.hapticFeedback,
                parentComponent.billingManager,
                GrantRewardInteractor(parentComponent.boosterManager, parentComponent.appInfoRepository),
                TrackCampaignsInteractor(parentComponent.talvotix),
                parentComponent.notificationRepository,
                parentComponent.appInfoRepository,
                parentComponent.localStorage,
                getPurchaseRepository(),
                parentComponent.talvotix,
                parentComponent.campaignsInteractor,
                parentComponent.bannerManager,
                connectivityManagerProvider.get(),
                RewardsCountPrefs(parentComponent.appInfoRepository)
            )
        }
    }

    /**
     * The bonus list comes from the dialog's arguments, so it must be opened with them.
     */
    override fun injectNewLeague(dialog: NewLeagueDialogFragment) {
        injectBase(dialog)
        dialog.viewModelProvider = viewModelFactory(NewLeagueViewModel::class.java) {
            NewLeagueViewModel(
                parentComponent.billingManager,
                parentComponent.campaignsInteractor,
                parentComponent.localStorage,
                BoosterToolDispatcher(parentComponent.boosterManager),
                dialog.requireArguments().getParcelableArrayList(NewLeagueDialogFragment.EXTRA_NEW_LEAGUE_BONUS_DATA)!!
            )
        }
    }

    override fun inject(dialog: InviteFriendsForHintsDialog) {
        injectBase(dialog)
        dialog.referralRepository = ReferralRepository()
        dialog.shareManager = ShareManager(appModule.activity)
        dialog.billingManager = parentComponent.billingManager
    }

    override fun inject(dialog: ReferralBonusesDialogFragment) {
        injectBase(dialog)
        dialog.billingManager = parentComponent.billingManager
    }

    override fun inject(dialog: ReferrerInviteDialogFragment) {
        injectBase(dialog)
        dialog.fbLoginManager = facebookLoginManager()
        dialog.galadrielRepository = parentComponent.galadrielRepository
    }

    /**
     * The members every game screen shares: the sound player, the GameFragment fields and the
     * game's view model factory.
     */
    private fun injectGame(fragment: GameFragment<*, *, *>, viewModelProvider: ViewModelProvider.Factory) {
        fragment.soundEffectPlayer = parentComponent.soundPlayer
        fragment.setGameDependencies(
            parentComponent.advertizer,
            BadgeAnimationController(parentComponent.featuresRepository),
            parentComponent.remoteConfig,
            parentComponent.gameStateManager,
            parentComponent.activeRequestCounter,
            parentComponent.featuresRepository,
            LeagueBadgeHelper(EmptyMarker()),
            LtoSoundHelper(parentComponent.soundPlayer),
            parentComponent.hapticFeedback
        )
        fragment.viewModelProvider = viewModelProvider
    }

    /**
     * What the three game view models take besides their own repository and tools, built anew for
     * each game screen (as the dialogs' view models are).
     */
    private inner class GameScreenGraph {
        val p = parentComponent
        val adsInteractor = AdsInteractor(p.billingManager, p.appInfoRepository, p.localStorage, consentFlowControllerProvider.get())
        val tleManager = p.tleManager
        val achievementManager = AchievementManager(tleManager.christmasRepository, tleManager)
        val scheduler = LordaTecScheduler(p.featuresRepository, p.appInfoRepository, p.activeRequestCounter, p.playerProgressManager)
        val gameAdditionalViewModels = GameAdditionalViewModels(AchievementTimer(p.devSettingsRepository), p.localStorage, p.application)
        val powerUpGrants = PowerUpGrants(p.featuresRepository, p.billingManager)
        val idleHintManager = IdleHintManager(scheduler)
        val tutorialSteps = TutorialStepsRepository(
            InGameTutorialDataSource(p.preferences),
            TutorialStepsMapper(p.hintRepository),
            p.tutorialRepository,
            p.featuresRepository
        )
        val tutorialHandState = TutorialHandState(p.appInfoRepository, p.featuresRepository)
        val timeLimitInteractor = TimeLimitInteractor(timeLimitRepositoryProvider.get())

        fun tutorialViewModel() = TutorialViewModel(p.featuresRepository, p.appAnalytics, scheduler, p.tutorialRepository)

        fun achievementsInteractor() = AchievementsInteractor(p.achievementsRepository, p.progressRepository)
        fun trackCampaigns() = TrackCampaignsInteractor(p.talvotix)
        fun campaigns() = CampaignsInteractor(p.localStorage, p.talvotix)
        fun galadrielStats() = GaladrielStats(p.galadrielRepository, p.playerProgressManager)
        fun gameShop() = GameShopInteractor(p.billingManager, p.dailyFreeBonusManager)
        fun addNumbers() = AddNumbersHintTracker(
            p.billingManager, p.boosterManager, p.featuresRepository, p.localStorage, p.notificationRepository,
            p.appAnalytics, adsInteractor, p.wordleRepository.settings, p.progressRepository
        )
        fun hints() = HintManager(p.billingManager, p.boosterManager, p.appAnalytics, p.featuresRepository, p.localStorage, p.sessionRepository, p.notificationRepository)
        fun undos() = BoosterComponents(p.billingManager, p.boosterManager, p.appAnalytics, p.localStorage, p.notificationRepository, p.appInfoRepository)
        fun bombs() = BoosterCooldown(
            p.billingManager, p.boosterManager, p.appAnalytics, p.featuresRepository, p.localStorage,
            p.notificationRepository, p.appInfoRepository, p.sessionRepository
        )
        fun swaps() = BoosterSwapCooldown(p.billingManager, p.boosterManager, p.appAnalytics, p.featuresRepository, p.localStorage, p.appInfoRepository, p.notificationRepository)
        fun gameLevel() = GameLevelInteractor(p.progressRepository, p.talvotix)
        fun initBoosters() = StartBoostersGranter(p.appInfoRepository, p.featuresRepository, p.boosterManager)
    }

    override fun injectClassicGameNineteen(fragment: ClassicGameNineteenFragment) {
        fragment.numberColors = parentComponent.numberColors
        injectGame(fragment, viewModelFactory(ClassicGameViewModel::class.java) {
            val g = GameScreenGraph()
            val p = parentComponent
            val interactors = ClassicGameInteractors(
                g.achievementsInteractor(), g.adsInteractor,
                ClassicLinesRemovedTracker(p.classicGameNineteenRepository, p.devSettingsRepository, g.achievementManager, p.gameStateObserver),
                g.trackCampaigns(), g.campaigns(), GameLogicInteractor(), g.galadrielStats(), g.gameShop(), g.addNumbers(),
                g.hints(), g.undos(), g.bombs(), g.swaps(), g.gameLevel(), g.initBoosters()
            )
            ClassicGameViewModel(
                p.hapticFeedback,
                app.game3.ClassicGameViewModel(interactors, p.billingManager, p.appAnalytics, p.soundPlayer, g.tutorialViewModel(), p.featuresRepository),
                g.gameAdditionalViewModels,
                p.classicGameNineteenRepository,
                interactors,
                p.appAnalytics,
                p.devSettingsRepository,
                p.boosterManager,
                g.powerUpGrants,
                p.billingManager,
                p.galadrielRepository,
                p.soundPlayer,
                p.activityTracker,
                p.pointsManager,
                p.bannerManager,
                p.playerProgressManager,
                p.appInfoRepository,
                p.advertizer,
                p.achievementsRepository,
                fragment.numberColors,
                p.localStorage,
                g.idleHintManager,
                p.featuresRepository,
                TipsManager(),
                g.tleManager,
                g.tleManager.tleInfoRepository,
                g.achievementManager,
                p.galadrielRepository.prefsDataSource,
                g.tutorialSteps,
                p.wordleRepository.settings,
                p.dailyFreeBonusManager,
                p.foregroundManager,
                p.progressRepository,
                g.tutorialHandState,
                g.timeLimitInteractor
            ).apply { fragmentObserver = p.sessionRepository }
        })
    }

    override fun injectClassicGameRandom(fragment: ClassicGameRandomFragment) {
        fragment.numberColors = parentComponent.numberColors
        injectGame(fragment, viewModelFactory(ClassicGameRandomViewModel::class.java) {
            val g = GameScreenGraph()
            val p = parentComponent
            val interactors = ExtendedGameInteractors(
                g.achievementsInteractor(), g.adsInteractor,
                ExtendedLinesRemovedTracker(p.classicRandomGameRepository, p.devSettingsRepository, g.achievementManager, p.gameStateObserver),
                g.trackCampaigns(), g.campaigns(), GameLogicInteractor(), g.galadrielStats(), g.gameShop(), g.addNumbers(),
                g.hints(), g.undos(), g.bombs(), g.swaps(), g.gameLevel(), g.initBoosters()
            )
            ClassicGameRandomViewModel(
                p.hapticFeedback,
                DynamicGameViewModel(
                    interactors, p.billingManager, p.appAnalytics, p.featuresRepository, p.devSettingsRepository,
                    p.soundPlayer, g.tutorialViewModel()
                ),
                g.gameAdditionalViewModels,
                p.classicRandomGameRepository,
                interactors,
                p.appAnalytics,
                p.devSettingsRepository,
                p.boosterManager,
                ZoneGenerator(p.featuresRepository, p.classicRandomGameRepository, p.devSettingsRepository),
                g.powerUpGrants,
                p.billingManager,
                p.galadrielRepository,
                p.soundPlayer,
                p.activityTracker,
                p.pointsManager,
                p.bannerManager,
                p.playerProgressManager,
                p.appInfoRepository,
                p.advertizer,
                p.achievementsRepository,
                fragment.numberColors,
                p.localStorage,
                g.idleHintManager,
                p.featuresRepository,
                TipsManager(),
                g.tleManager,
                g.tleManager.tleInfoRepository,
                g.achievementManager,
                p.galadrielRepository.prefsDataSource,
                g.tutorialSteps,
                p.wordleRepository.settings,
                p.dailyFreeBonusManager,
                p.foregroundManager,
                p.progressRepository,
                g.tutorialHandState,
                g.timeLimitInteractor
            ).apply { fragmentObserver = p.sessionRepository }
        })
    }

    /** The tetris field colours its numbers by value (FieldColorMapper), not by points zone. */
    override fun injectTetrisGameRandom(fragment: TetrisGameRandomFragment) {
        fragment.numberColors = FieldColorMapper(parentComponent.application)
        injectGame(fragment, viewModelFactory(TetrisGameRandomViewModel::class.java) {
            val g = GameScreenGraph()
            val p = parentComponent
            val interactors = GameInteractorsImpl(
                g.achievementsInteractor(), g.adsInteractor,
                ChristmasTaskTracker(p.tetrisGameRepository, p.devSettingsRepository, g.achievementManager, p.gameStateObserver),
                g.trackCampaigns(), g.campaigns(), GameLogicInteractor(), g.galadrielStats(), g.gameShop(), g.addNumbers(),
                g.hints(), g.undos(), g.bombs(), g.swaps(), g.gameLevel(), g.initBoosters()
            )
            TetrisGameRandomViewModel(
                p.hapticFeedback,
                TetrisRandomGameViewModel(interactors, p.billingManager, p.appAnalytics, p.soundPlayer, g.tutorialViewModel(), p.featuresRepository),
                g.gameAdditionalViewModels,
                p.tetrisGameRepository,
                interactors,
                p.appAnalytics,
                p.boosterManager,
                p.galadrielRepository,
                p.billingManager,
                p.soundPlayer,
                p.activityTracker,
                p.pointsManager,
                p.bannerManager,
                p.playerProgressManager,
                p.appInfoRepository,
                p.advertizer,
                p.achievementsRepository,
                fragment.numberColors,
                p.localStorage,
                g.idleHintManager,
                p.featuresRepository,
                TipsManager(),
                g.tleManager,
                g.tleManager.tleInfoRepository,
                g.achievementManager,
                p.galadrielRepository.prefsDataSource,
                g.tutorialSteps,
                p.wordleRepository.settings,
                p.dailyFreeBonusManager,
                p.foregroundManager,
                p.progressRepository,
                p.devSettingsRepository,
                g.tutorialHandState,
                g.timeLimitInteractor
            ).apply { fragmentObserver = p.sessionRepository }
        })
    }

    /**
     * Each forwarding provider reads the parent's property on every get(), so these classes add no
     * caching of their own. Whether callers receive one instance or several depends only on how
     * the parent exposes that property. The id a caller passes names its slot; every slot of a
     * class reads the same property.
     */
    class ApplicationProvider @JvmOverloads constructor(parent: AppComponent, id: Int = 0) : Provider<Application> {
        val component: AppComponent = parent

        override fun get(): Application {
            return component.application
        }
    }

    class GdprRepositoryProvider @JvmOverloads constructor(parent: AppComponent, id: Int = 0) : Provider<GdprConsent> {
        val component: AppComponent = parent

        override fun get(): GdprConsent {
            return component.gdprRepository
        }
    }

    class BillingManagerProvider @JvmOverloads constructor(parent: AppComponent, id: Int = 0) : Provider<BillingManager> {
        val component: AppComponent = parent

        override fun get(): BillingManager {
            return component.billingManager
        }
    }

    class AppAnalyticsProvider @JvmOverloads constructor(parent: AppComponent, id: Int = 0) : Provider<EventTracker> {
        val component: AppComponent = parent

        override fun get(): EventTracker {
            return component.appAnalytics
        }
    }

    class FeaturesRepositoryProvider @JvmOverloads constructor(parent: AppComponent, id: Int = 0) : Provider<FeaturesRepository> {
        val component: AppComponent = parent

        override fun get(): FeaturesRepository {
            return component.featuresRepository
        }
    }

    class PreferencesProvider @JvmOverloads constructor(parent: AppComponent, id: Int = 0) : Provider<AppPreferences> {
        val component: AppComponent = parent

        override fun get(): AppPreferences {
            return component.preferences
        }
    }

    class AppInfoRepositoryProvider @JvmOverloads constructor(parent: AppComponent, id: Int = 0) : Provider<AppInfoRepository> {
        val component: AppComponent = parent

        override fun get(): AppInfoRepository {
            return component.appInfoRepository
        }
    }

    class GaladrielRepositoryProvider @JvmOverloads constructor(parent: AppComponent, id: Int = 0) : Provider<GaladrielRepository> {
        val component: AppComponent = parent

        override fun get(): GaladrielRepository {
            return component.galadrielRepository
        }
    }

    class SoundPlayerProvider @JvmOverloads constructor(parent: AppComponent, id: Int = 0) : Provider<SoundManager> {
        val component: AppComponent = parent

        override fun get(): SoundManager {
            return component.soundPlayer
        }
    }

    class SyncManagerProvider @JvmOverloads constructor(parent: AppComponent, id: Int = 0) : Provider<StateSyncManager> {
        val component: AppComponent = parent

        override fun get(): StateSyncManager {
            return component.syncManager
        }
    }

    class CompanyPromoObserverProvider @JvmOverloads constructor(parent: AppComponent, id: Int = 0) : Provider<BooleanStateHolder> {
        val component: AppComponent = parent

        override fun get(): BooleanStateHolder {
            return component.companyPromoObserver
        }
    }

    class AdvertizerProvider @JvmOverloads constructor(parent: AppComponent, id: Int = 0) : Provider<Advertizer> {
        val component: AppComponent = parent

        override fun get(): Advertizer {
            return component.advertizer
        }
    }

    class BoosterManagerProvider @JvmOverloads constructor(parent: AppComponent, id: Int = 0) : Provider<BoosterManager> {
        val component: AppComponent = parent

        override fun get(): BoosterManager {
            return component.boosterManager
        }
    }

    class LoadingStateProvider @JvmOverloads constructor(parent: AppComponent, id: Int = 0) : Provider<LoadingState> {
        val component: AppComponent = parent

        override fun get(): LoadingState {
            return component.loadingState
        }
    }

    class ActiveRequestCounterProvider @JvmOverloads constructor(parent: AppComponent, id: Int = 0) : Provider<ActiveRequestCounter> {
        val component: AppComponent = parent

        override fun get(): ActiveRequestCounter {
            return component.activeRequestCounter
        }
    }

    class PointsManagerProvider @JvmOverloads constructor(parent: AppComponent, id: Int = 0) : Provider<LeagueManager> {
        val component: AppComponent = parent

        override fun get(): LeagueManager {
            return component.pointsManager
        }
    }

    class AchievementsRepositoryProvider @JvmOverloads constructor(parent: AppComponent, id: Int = 0) : Provider<AchievementsRepository> {
        val component: AppComponent = parent

        override fun get(): AchievementsRepository {
            return component.achievementsRepository
        }
    }

    class AdvertizerInstanceProvider @JvmOverloads constructor(parent: AppComponent, id: Int = 0) : Provider<Advertizer> {
        val component: AppComponent = parent

        override fun get(): Advertizer {
            return component.advertizer
        }
    }

    class AppEventsRepositoryProvider @JvmOverloads constructor(parent: AppComponent, id: Int = 0) : Provider<AppEventsRepository> {
        val component: AppComponent = parent

        override fun get(): AppEventsRepository {
            return component.bannerManager
        }
    }

    class EventTrackerProvider @JvmOverloads constructor(parent: AppComponent, id: Int = 0) : Provider<EventTracker> {
        val component: AppComponent = parent

        override fun get(): EventTracker {
            return component.appAnalytics
        }
    }

    class RewardAdManagerInstanceProvider @JvmOverloads constructor(parent: AppComponent, id: Int = 0) : Provider<RewardAdManager> {
        val component: AppComponent = parent

        override fun get(): RewardAdManager {
            return component.campaignsInteractor
        }
    }

    class SaveProvider @JvmOverloads constructor(parent: AppComponent, id: Int = 0) : Provider<PurchaseFlow> {
        val component: AppComponent = parent

        override fun get(): PurchaseFlow {
            return component.remoteSettings
        }
    }
}

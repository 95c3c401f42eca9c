package com.obnenor.numberama.game.ui.tetris

import popup.PopupDialog

import banner.BannerAdProvider
import banner.BannerStyle

import engine.AdsCoordinatorFactory
import engine.ClassicGameEngineFactory
import engine.PurchaseStateFactory
import engine.RandomGameEngineFactory
import engine.UserSession

import game.GameMode

import providers.AnalyticsProvider
import app.billing2.BillingProvider
import providers.ClassicLevelStorageProvider
import providers.ConsentProvider
import app.di.providers.ContextProvider
import providers.CoroutineScopeProvider
import providers.ExperimentsProvider
import providers.HapticsProvider
import providers.IndexedProvider
import providers.InterstitialProvider
import providers.LeaderboardProvider
import providers.LightAnimationHost
import providers.PopupController
import app.di4.AppComponentImpl.PreferencesProvider
import providers.PrizeContinueListener
import providers.RandomLevelStorageProvider
import providers.RandomRecordsProvider
import providers.RateUsProvider
import providers.RemoteConfigProvider
import providers.SettingsProvider
import com.obnenor.numberama.shop.ShopItem
import providers.StreakProvider
import providers.TetrisRecordsProvider
import providers.ThemeProvider
import providers.TutorialStateProvider
import providers.UserStatsProvider
import providers.VibrationProvider

import com.obnenor.advertizer.Advertizer
import com.obnenor.numberama.activity.campaigns.CampaignTriggerFactory
import com.obnenor.numberama.activity.campaigns.SdkHolder
import com.obnenor.numberama.app.di.vm.AppViewModelFactory
import com.obnenor.numberama.base.BaseFragmentInjector
import app.factories.ToolsRefillFactory
import com.obnenor.numberama.game.ui.RewardedVideoState
import com.obnenor.numberama.game.vm.classic.ClassicGameRandomViewModel
import com.obnenor.numberama.game.vm.classic.ClassicGameViewModel
import com.obnenor.numberama.game.vm.tetris.TetrisGameRandomViewModel
import com.obnenor.numberama.menu.MenuStateFactory
import com.obnenor.numberama.menu.utils.LeagueBadgeHelper
import com.obnenor.numberama.new_tutorial.NewTutorialManagerFactory

import com.google.common.collect.ImmutableMap

import dagger.internal.DoubleCheck
import dagger.internal.Preconditions

import javax.inject.Inject
import javax.inject.Named

import rules.CampaignRules

import kotlin.reflect.KClass

import gameplay.ClassicSaveFactory
import gameplay.GameFeedbackFactory
import gameplay.LeaderboardSubmitterFactory
import gameplay.RandomSaveFactory
import gameplay.ScoreCalculatorFactory
import gameplay.TetrisSaveFactory

import booster.BombBoosterFactory
import booster.UndoBoosterFactory
import booster.LightAnimationHost as BoosterLightAnimationHost

import app.di4.MainComponent
import app.di7.AppComponent
import app.sound.SoundManager
import bannerads.BannerControllerFactory
import classicvm.ClassicGameRandomViewModelFactory
import classicvm.ClassicGameViewModelFactory
import app.theme.NumberColors
import components.AchievementsProvider
import components.ClassicRecordsProvider
import components.LocaleProvider
import components.ResourcesProvider
import components.ToolsInventoryProvider
import config.GameConfig
import controller.ClassicGameControllerFactory
import controller.RandomGameControllerFactory
import controller.TetrisGameControllerFactory
import coroutines.ScopeFactory
import dialogs.DialogManager
import events.EventsProvider
import experiments.ExperimentFlagsFactory
import formatting.NumberFormatterFactory
import formatting.TextFormatterFactory
import hints.HintToolFactory
import interstitial.InterstitialPolicyFactory
import app.league.LeagueManager
import league.LeagueRules
import levels.LevelStorageFactory
import messages.MessageBuilderFactory
import navigation.Navigator
import onboarding.OnboardingFlagsFactory
import popupqueue.PopupQueueFactory
import progress.ProgressTrackerFactory
import app.purchase.PurchaseManager
import refill.RefillOfferFactory
import remote.ConfigRepository
import rewards.DailyRewardProvider
import session.SessionTrackerFactory
import shuffle.ShuffleToolFactory
import storage.CloudSyncProvider
import storage.NotificationsProvider
import storage.TetrisLevelStorageProvider
import streak.StreakRepositoryFactory
import tetrisvm.TetrisGameRandomViewModelFactory
import tutorials.TutorialRepositoryFactory

/**
 * Fragment for the random tetris mode. It builds its own view model factory graph and injects its
 * members from the activity component.
 */
class TetrisGameRandomFragment : BaseTetrisGameFragment<TetrisGameRandomViewModel>() {

    /**
     * Fixed to TETRIS_RANDOM for this fragment. The classic view model providers built below don't
     * change it.
     */
    override val gameTypeWithMode: GameMode = GameMode.TETRIS_RANDOM

    override val viewModelClass: KClass<TetrisGameRandomViewModel>
        get() = TetrisGameRandomViewModel::class

    @Inject @field:Named lateinit var numberColors: NumberColors

    /**
     * Backed by a lateinit field that is only assigned at the end of injectDependencies. Calling
     * this before then throws UninitializedPropertyAccessException.
     */
    override fun numberColors(): NumberColors {
        return this.numberColors
    }

    // Builds the view model factories and injects the fragment's members from the activity component.
    override fun injectDependencies(
        appComponent: AppComponent,
        activityComponent: MainComponent
    ) {
        // Every value below is created fresh on each call. Sharing comes only from passing the
        // same val to several factories. For example, preferencesProvider and remoteConfigProvider
        // reach nearly every factory here as the same object.
        val contextProvider = ContextProvider(activityComponent, 0)
        val settingsProvider = SettingsProvider(activityComponent, 0)
        val bannerAdProvider = BannerAdProvider(activityComponent, 1)
        val analyticsProvider = AnalyticsProvider(activityComponent, 0)
        val vibrationProvider = VibrationProvider(activityComponent, 0)
        val preferencesProvider = PreferencesProvider(activityComponent, 0)
        val gameFeedbackFactory = GameFeedbackFactory(
            settingsProvider, bannerAdProvider, analyticsProvider, vibrationProvider, preferencesProvider
        )
        val resourcesProvider = ResourcesProvider(activityComponent, 1)
        val coroutineScopeProvider = CoroutineScopeProvider(activityComponent, 0)
        val popupDialog = PopupDialog(coroutineScopeProvider, 0)
        val userStatsProvider = UserStatsProvider(activityComponent, 0)
        val remoteConfigProvider = RemoteConfigProvider(activityComponent, 0)
        val scoreCalculatorFactory = ScoreCalculatorFactory(
            resourcesProvider, popupDialog, userStatsProvider, preferencesProvider, remoteConfigProvider
        )
        val classicLevelStorageProvider = ClassicLevelStorageProvider(activityComponent, 0)
        val achievementsProvider = AchievementsProvider(activityComponent, 1)
        val prizeContinueListener = PrizeContinueListener(activityComponent, 0)
        val classicSaveFactory = ClassicSaveFactory(
            classicLevelStorageProvider, coroutineScopeProvider, achievementsProvider, prizeContinueListener
        )
        val popupController = PopupController(activityComponent, 0)
        val campaignTriggerFactory = CampaignTriggerFactory(popupController, 0)
        val sdkHolder = SdkHolder(remoteConfigProvider, popupController)
        val scopeFactory = ScopeFactory(coroutineScopeProvider, 1)
        val billingProvider = BillingProvider(activityComponent, 0)
        // This is providers.LightAnimationHost. The booster one at boosterLightAnimationHost comes
        // from an aliased import, because both types are used in the same scope.
        val lightAnimationHost = LightAnimationHost(activityComponent, 0)
        val purchaseStateFactory = PurchaseStateFactory(billingProvider, lightAnimationHost)
        val leaderboardProvider = LeaderboardProvider(activityComponent, 0)
        val leaderboardSubmitterFactory = LeaderboardSubmitterFactory(resourcesProvider, leaderboardProvider)
        val toolsInventoryProvider = ToolsInventoryProvider(activityComponent, 1)
        val dailyRewardProvider = DailyRewardProvider(activityComponent, 1)
        val localeProvider = LocaleProvider(activityComponent, 1)
        val textFormatterFactory = TextFormatterFactory(localeProvider, 0)
        val numberFormatterFactory = NumberFormatterFactory(textFormatterFactory)
        val messageBuilderFactory = MessageBuilderFactory(numberFormatterFactory, 3)
        val hintToolFactory = HintToolFactory(
            resourcesProvider, toolsInventoryProvider, preferencesProvider, remoteConfigProvider,
            dailyRewardProvider, analyticsProvider, scoreCalculatorFactory, messageBuilderFactory, settingsProvider
        )
        val tutorialStateProvider = TutorialStateProvider(activityComponent, 0)
        val undoBoosterFactory = UndoBoosterFactory(
            resourcesProvider, toolsInventoryProvider, analyticsProvider, preferencesProvider,
            remoteConfigProvider, tutorialStateProvider, dailyRewardProvider
        )
        // Goes to all three engine-side factories in the same argument slot. Only the shared
        // instance links them.
        val boosterLightAnimationHost = BoosterLightAnimationHost(
            resourcesProvider, toolsInventoryProvider, analyticsProvider, remoteConfigProvider,
            dailyRewardProvider, userStatsProvider
        )
        val bombBoosterFactory = BombBoosterFactory(
            resourcesProvider, toolsInventoryProvider, analyticsProvider, preferencesProvider,
            remoteConfigProvider, dailyRewardProvider, userStatsProvider, tutorialStateProvider
        )
        val shuffleToolFactory = ShuffleToolFactory(
            resourcesProvider, toolsInventoryProvider, analyticsProvider, preferencesProvider,
            remoteConfigProvider, userStatsProvider, dailyRewardProvider
        )
        val popupQueueFactory = PopupQueueFactory(popupController, settingsProvider)
        val toolsRefillFactory = ToolsRefillFactory(toolsInventoryProvider, 0)
        val refillOfferFactory = RefillOfferFactory(userStatsProvider, preferencesProvider, toolsRefillFactory)
        // The random engine factory and userSession below take this same fifteen-argument list.
        // Only the save factory differs: classic, random or tetris. A change to one list usually
        // has to be mirrored in the other two.
        val classicGameEngineFactory = ClassicGameEngineFactory(
            gameFeedbackFactory, scoreCalculatorFactory, classicSaveFactory, campaignTriggerFactory, sdkHolder,
            scopeFactory, purchaseStateFactory, leaderboardSubmitterFactory, hintToolFactory, undoBoosterFactory,
            boosterLightAnimationHost, bombBoosterFactory, shuffleToolFactory, popupQueueFactory, refillOfferFactory
        )
        val streakProvider = StreakProvider(activityComponent, 0)
        // Dagger's DoubleCheck memoizes the delegate. The repository is built on first get() and
        // then reused, so the session tracker and all three view model factories see one instance
        // from this call.
        val streakRepositoryProvider = DoubleCheck.provider(
            StreakRepositoryFactory(preferencesProvider, userStatsProvider, streakProvider, lightAnimationHost)
        )
        val notificationsProvider = NotificationsProvider(activityComponent, 1)
        // Memoized for the same reason. The classic, random and tetris controller factories and
        // the ads coordinator must share one session tracker instance.
        val sessionTrackerProvider = DoubleCheck.provider(
            SessionTrackerFactory(preferencesProvider, analyticsProvider, streakRepositoryProvider, notificationsProvider)
        )
        val classicGameControllerFactory = ClassicGameControllerFactory(
            classicGameEngineFactory, resourcesProvider, analyticsProvider, vibrationProvider,
            sessionTrackerProvider, preferencesProvider
        )
        // This IndexedProvider wraps the coroutine scope provider. The one at
        // componentIndexedProvider wraps the activity component, so the two are not
        // interchangeable.
        val scopedIndexedProvider = IndexedProvider(coroutineScopeProvider, 3)
        val bannerStyle = BannerStyle(activityComponent, 1)
        val bannerControllerFactory = BannerControllerFactory(contextProvider, bannerStyle, remoteConfigProvider)
        val interstitialProvider = InterstitialProvider(activityComponent, 0)
        val interstitialPolicyFactory = InterstitialPolicyFactory(remoteConfigProvider, interstitialProvider)
        val adsCoordinatorFactory = AdsCoordinatorFactory(
            sessionTrackerProvider, scopedIndexedProvider, bannerControllerFactory, interstitialPolicyFactory
        )
        val progressTrackerFactory = ProgressTrackerFactory(preferencesProvider, resourcesProvider)
        val themeProvider = ThemeProvider(activityComponent, 0)
        val hapticsProvider = HapticsProvider(activityComponent, 0)
        val rateUsProvider = RateUsProvider(activityComponent, 0)
        val classicRecordsProvider = ClassicRecordsProvider(activityComponent, 1)
        val shopItem = ShopItem(activityComponent, 0)
        val eventsProvider = EventsProvider(activityComponent, 1)
        val cloudSyncProvider = CloudSyncProvider(activityComponent, 1)
        val experimentsProvider = ExperimentsProvider(activityComponent, 0)
        val experimentFlagsFactory = ExperimentFlagsFactory(experimentsProvider, 3)
        val onboardingFlagsFactory = OnboardingFlagsFactory(experimentsProvider, 1)
        val componentIndexedProvider = IndexedProvider(activityComponent, 0)
        val tutorialRepositoryFactory = TutorialRepositoryFactory(componentIndexedProvider, 2)
        // Memoized, so both classic view model factories and the tetris one get the same tutorial
        // manager from this call.
        val newTutorialManagerProvider = DoubleCheck.provider(
            NewTutorialManagerFactory(onboardingFlagsFactory, tutorialRepositoryFactory, notificationsProvider, preferencesProvider)
        )
        val consentProvider = ConsentProvider(activityComponent, 0)
        val menuStateFactory = MenuStateFactory(userStatsProvider, preferencesProvider)
        val randomLevelStorageProvider = RandomLevelStorageProvider(activityComponent, 0)
        val tetrisLevelStorageProvider = TetrisLevelStorageProvider(activityComponent, 2)
        // Receives all three level storage providers. The same instance goes to every view model
        // factory, even though this fragment uses only the tetris mode.
        val levelStorageFactory = LevelStorageFactory(
            classicLevelStorageProvider, randomLevelStorageProvider, tetrisLevelStorageProvider, preferencesProvider
        )
        // DoubleCheck defers the first get(), so no classic view model is constructed here. One is
        // built only if it is requested through the map below.
        val classicGameViewModelProvider = DoubleCheck.provider(
            ClassicGameViewModelFactory(
                contextProvider, classicGameControllerFactory, adsCoordinatorFactory, classicLevelStorageProvider,
                classicGameEngineFactory, analyticsProvider, coroutineScopeProvider, toolsInventoryProvider,
                progressTrackerFactory, resourcesProvider, billingProvider, vibrationProvider, themeProvider,
                hapticsProvider, bannerStyle, lightAnimationHost, userStatsProvider, rateUsProvider, bannerAdProvider,
                classicRecordsProvider, remoteConfigProvider, streakRepositoryProvider, preferencesProvider, shopItem,
                eventsProvider, cloudSyncProvider, achievementsProvider, experimentFlagsFactory,
                newTutorialManagerProvider, messageBuilderFactory, leaderboardProvider, consentProvider,
                settingsProvider, menuStateFactory, levelStorageFactory, tutorialStateProvider
            )
        )
        val randomSaveFactory = RandomSaveFactory(
            randomLevelStorageProvider, coroutineScopeProvider, achievementsProvider, prizeContinueListener
        )
        val randomGameEngineFactory = RandomGameEngineFactory(
            gameFeedbackFactory, scoreCalculatorFactory, randomSaveFactory, campaignTriggerFactory, sdkHolder,
            scopeFactory, purchaseStateFactory, leaderboardSubmitterFactory, hintToolFactory, undoBoosterFactory,
            boosterLightAnimationHost, bombBoosterFactory, shuffleToolFactory, popupQueueFactory, refillOfferFactory
        )
        val randomGameControllerFactory = RandomGameControllerFactory(
            randomGameEngineFactory, resourcesProvider, analyticsProvider, preferencesProvider,
            coroutineScopeProvider, vibrationProvider, sessionTrackerProvider
        )
        // Passed only to the classic random view model factory. The tetris factory does not
        // receive campaign rules.
        val campaignRules = CampaignRules(preferencesProvider, randomLevelStorageProvider, coroutineScopeProvider, 1)
        val randomRecordsProvider = RandomRecordsProvider(activityComponent, 0)
        // Also lazy and memoized. It is created only on request, like the classic provider above.
        val classicGameRandomViewModelProvider = DoubleCheck.provider(
            ClassicGameRandomViewModelFactory(
                contextProvider, randomGameControllerFactory, adsCoordinatorFactory, randomLevelStorageProvider,
                randomGameEngineFactory, analyticsProvider, coroutineScopeProvider, toolsInventoryProvider,
                campaignRules, progressTrackerFactory, resourcesProvider, billingProvider, vibrationProvider,
                themeProvider, hapticsProvider, bannerStyle, lightAnimationHost, userStatsProvider, rateUsProvider,
                bannerAdProvider, randomRecordsProvider, remoteConfigProvider, streakRepositoryProvider,
                preferencesProvider, shopItem, eventsProvider, cloudSyncProvider, achievementsProvider,
                experimentFlagsFactory, newTutorialManagerProvider, messageBuilderFactory, leaderboardProvider,
                consentProvider, settingsProvider, menuStateFactory, levelStorageFactory, tutorialStateProvider
            )
        )
        val tetrisSaveFactory = TetrisSaveFactory(
            tetrisLevelStorageProvider, coroutineScopeProvider, achievementsProvider, prizeContinueListener
        )
        // Plays the engine-factory role for tetris. It is passed to both the tetris controller
        // factory and the tetris view model factory, so they share one instance.
        val userSession = UserSession(
            gameFeedbackFactory, scoreCalculatorFactory, tetrisSaveFactory, campaignTriggerFactory, sdkHolder,
            scopeFactory, purchaseStateFactory, leaderboardSubmitterFactory, hintToolFactory, undoBoosterFactory,
            boosterLightAnimationHost, bombBoosterFactory, shuffleToolFactory, popupQueueFactory, refillOfferFactory
        )
        val tetrisGameControllerFactory = TetrisGameControllerFactory(
            userSession, resourcesProvider, analyticsProvider, vibrationProvider, sessionTrackerProvider,
            preferencesProvider
        )
        val tetrisRecordsProvider = TetrisRecordsProvider(activityComponent, 0)
        // Unlike the two classic entries, this goes into the map as is, without a DoubleCheck
        // wrapper.
        val tetrisGameRandomViewModelFactory = TetrisGameRandomViewModelFactory(
            contextProvider, tetrisGameControllerFactory, adsCoordinatorFactory, tetrisLevelStorageProvider,
            userSession, analyticsProvider, toolsInventoryProvider, billingProvider, resourcesProvider,
            vibrationProvider, themeProvider, hapticsProvider, bannerStyle, lightAnimationHost, userStatsProvider,
            rateUsProvider, bannerAdProvider, tetrisRecordsProvider, remoteConfigProvider, streakRepositoryProvider,
            preferencesProvider, shopItem, eventsProvider, cloudSyncProvider, achievementsProvider,
            experimentFlagsFactory, newTutorialManagerProvider, messageBuilderFactory, leaderboardProvider,
            consentProvider, settingsProvider, coroutineScopeProvider, menuStateFactory, levelStorageFactory,
            tutorialStateProvider
        )
        // Guava's ImmutableMap.of throws IllegalArgumentException on a duplicate key, so each view
        // model class can appear only once. Keys are Java Class objects, not KClass.
        val viewModelProviders = ImmutableMap.of(
            ClassicGameViewModel::class.java, classicGameViewModelProvider,
            ClassicGameRandomViewModel::class.java, classicGameRandomViewModelProvider,
            TetrisGameRandomViewModel::class.java, tetrisGameRandomViewModelFactory
        )
        // Must run before the view model is requested, since the base fragment's factory is the
        // only route to the entries above.
        BaseFragmentInjector.injectViewModelFactory(this, AppViewModelFactory(viewModelProviders))
        val navigator: Navigator = activityComponent.navigator()
        // Dagger throws NullPointerException here if the component returns null. Injection stops
        // at that point, and the members after it stay unset.
        Preconditions.checkNotNullFromComponent(navigator)
        BaseFragmentInjector.injectNavigator(this, navigator)
        val advertizer: Advertizer = activityComponent.advertizer()
        Preconditions.checkNotNullFromComponent(advertizer)
        // Each RewardedVideoState.inject call writes into this fragment. Passing any other target
        // would leave the fields unset here.
        RewardedVideoState.injectAdvertizer(this, advertizer)
        val soundManager: SoundManager = activityComponent.soundManager()
        Preconditions.checkNotNullFromComponent(soundManager)
        RewardedVideoState.injectSoundManager(this, soundManager)
        val purchaseManager: PurchaseManager = activityComponent.purchaseManager()
        Preconditions.checkNotNullFromComponent(purchaseManager)
        RewardedVideoState.injectPurchaseManager(this, purchaseManager)
        // Passed straight through from the component, with no checkNotNullFromComponent call
        // before it.
        RewardedVideoState.injectGameAnalytics(this, activityComponent.gameAnalytics())
        // A new LeagueRules is created for each injection and used only by this badge helper.
        val leagueRules = LeagueRules()
        RewardedVideoState.injectLeagueBadgeHelper(this, LeagueBadgeHelper(leagueRules))
        val dialogManager: DialogManager = activityComponent.dialogManager()
        Preconditions.checkNotNullFromComponent(dialogManager)
        RewardedVideoState.injectDialogManager(this, dialogManager)
        val leagueManager: LeagueManager = activityComponent.leagueManager()
        Preconditions.checkNotNullFromComponent(leagueManager)
        RewardedVideoState.injectLeagueManager(this, leagueManager)
        val configRepository: ConfigRepository = activityComponent.configRepository()
        Preconditions.checkNotNullFromComponent(configRepository)
        RewardedVideoState.injectConfigRepository(this, configRepository)
        // configRepository() is called a second time, and this result is wrapped in GameConfig.
        // The raw repository injected above and the one inside GameConfig come from separate
        // component calls.
        val gameConfigRepository: ConfigRepository = activityComponent.configRepository()
        Preconditions.checkNotNullFromComponent(gameConfigRepository)
        RewardedVideoState.injectGameConfig(this, GameConfig(gameConfigRepository))
        val colors: NumberColors = activityComponent.numberColors()
        Preconditions.checkNotNullFromComponent(colors)
        // Assigned last. numberColors() only becomes usable after every earlier injection step has
        // completed without throwing.
        numberColors = colors
    }

    companion object
}

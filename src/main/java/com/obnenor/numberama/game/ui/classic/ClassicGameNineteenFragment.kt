package com.obnenor.numberama.game.ui.classic

import popup.PopupDialog

import banner.ResourceFactory
import banner.BannerStyle

import session.UserSession
import session.SessionStatsFactory
import session.ClassicSessionFactory
import session.RandomSessionFactory
import session.SessionEventsFactory

import game.GameMode

import com.obnenor.numberama.shop.ShopItem
import component.ScreenFactory
import component.NavigationFactory
import component.AnalyticsFactory
import component.TimerFactory
import component.RepositoryFactory
import component.ResourcesFactory
import component.SettingsFactory
import component.PreferencesFactory
import component.SoundFactory
import component.CampaignFactory
import component.ConfigFactory
import component.MenuFactory
import component.StatsFactory
import component.GameFactory
import component.IoFactory
import component.UserFactory
import component.ClassicBoardFactory
import component.RandomBoardFactory
import provider.factories.LevelFactory
import component.ThemeFactory
import component.ScoreFactory
import component.RowsSettingsFactory
import consent2.StorageFactory
import component.RandomModeFactory
import component.TutorialStateFactory
import component.ColorFactory

import android.os.Bundle
import android.view.View

import com.obnenor.advertizer.Advertizer
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.campaigns.CampaignsProvider
import com.obnenor.numberama.activity.campaigns.CampaignsTracker
import com.obnenor.numberama.app.di.vm.AppViewModelFactory
import com.obnenor.numberama.base.BaseInjection
import app.factories.ToolsRefillFactory
import com.obnenor.numberama.game.ui.RewardedVideoState
import com.obnenor.numberama.game.vm.classic.ClassicGameRandomViewModel
import com.obnenor.numberama.game.vm.classic.ClassicGameViewModel
import com.obnenor.numberama.game.vm.tetris.TetrisGameRandomViewModel
import com.obnenor.numberama.menu.MenuStateFactory
import com.obnenor.numberama.menu.utils.LeagueBadgeHelper
import com.obnenor.numberama.new_tutorial.TutorialFactory

import com.google.common.collect.ImmutableMap

import javax.inject.Inject
import javax.inject.Named

import dagger.internal.DoubleCheck
import dagger.internal.Preconditions

import achievements.AchievementsFactory
import app.di7.AppComponent
import badges.BadgeStyleProvider
import board.ClassicBoardControllerFactory
import board.RandomBoardControllerFactory
import board.TetrisBoardControllerFactory
import boosters.BoosterPriceProvider
import boosters.BoosterStateProvider
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterTypeProvider
import campaign.CampaignRewardFactory
import classic.ClassicGameRandomViewModelFactory
import classic.ClassicGameViewModelFactory
import app.theme.NumberColors
import daily.DailyFactory
import events.EventsFactory
import grid.GridFactory
import haptics.HapticsController
import hints.HintsProvider
import app.di4.MainComponent
import league.LeagueFactory
import league.LeagueRankFactory
import league.TetrisBoardFactory
import level.LevelProgressFactory
import notifications.NotificationFactory
import progress.ProgressFactory
import rating.RatingFactory
import refill.RefillFactory
import rows.RowsFactory
import rules.CampaignRules
import rules.ClassicRulesFactory
import rules.RandomRulesFactory
import rules.RewardRulesFactory
import rules.RulesFactory
import rules.TetrisRulesFactory
import scoring.ScoreCalculatorFactory
import scoring.ScoreTrackerFactory
import app.di.providers.ContextProvider
import services.CoroutineScopeProvider
import services.DispatchersProvider
import services.LocaleProvider
import services.ResourcesProvider
import shop.ShopFactory
import sound.SoundPlayerFactory
import stats.StatsTrackerFactory
import tetris.TetrisGameRandomViewModelFactory
import tools.ToolsFactory
import undo.UndoFactory
import vibration.VibrationProvider

import kotlin.reflect.KClass

/**
 * Classic-mode game fragment that builds its whole dependency graph by hand in injectDependencies.
 */
class ClassicGameNineteenFragment : BaseClassicGameFragment<ClassicGameViewModel>() {
    @Inject
    @field:Named("classic")
    lateinit var numberColors: NumberColors

    override val gameTypeWithMode: GameMode = GameMode.CLASSIC
    override val viewModelClass: KClass<ClassicGameViewModel> get() = ClassicGameViewModel::class
    /**
     * Builds a new graph on every call. Instances are shared only within one call, not across
     * fragments.
     */
    override fun injectDependencies(appComponent: AppComponent, activityComponent: MainComponent) {
        val statsFactory = StatsFactory(activityComponent, 0)
        val levelFactory = LevelFactory(activityComponent, 0)
        val resourceFactory = ResourceFactory(activityComponent, 1)
        val timerFactory = TimerFactory(activityComponent, 0)
        val gameFactory = GameFactory(activityComponent, 0)
        val navigationFactory = NavigationFactory(activityComponent, 0)
        // Shared by all three session types below, so one instance holds the level, timer and
        // navigation rules for classic, random and tetris play.
        val rulesFactory = RulesFactory(levelFactory, resourceFactory, timerFactory, gameFactory, navigationFactory)
        val scopeProvider = CoroutineScopeProvider(activityComponent, 1)
        val screenFactory = ScreenFactory(activityComponent, 0)
        val popupDialog = PopupDialog(screenFactory, 0)
        val repositoryFactory = RepositoryFactory(activityComponent, 0)
        val userFactory = UserFactory(activityComponent, 0)
        val rewardRulesFactory = RewardRulesFactory(scopeProvider, popupDialog, repositoryFactory, navigationFactory, userFactory)
        val classicBoardFactory = ClassicBoardFactory(activityComponent, 0)
        val dispatchersProvider = DispatchersProvider(activityComponent, 1)
        val soundFactory = SoundFactory(activityComponent, 0)
        val classicRulesFactory = ClassicRulesFactory(classicBoardFactory, screenFactory, dispatchersProvider, soundFactory)
        val campaignFactory = CampaignFactory(activityComponent, 0)
        val campaignsProvider = CampaignsProvider(campaignFactory, 0)
        val campaignsTracker = CampaignsTracker(userFactory, campaignFactory)
        val soundPlayerFactory = SoundPlayerFactory(screenFactory, 1)
        val analyticsFactory = AnalyticsFactory(activityComponent, 0)
        val configFactory = ConfigFactory(activityComponent, 0)
        val sessionStatsFactory = SessionStatsFactory(analyticsFactory, configFactory)
        val preferencesFactory = PreferencesFactory(activityComponent, 0)
        val campaignRules = CampaignRules(scopeProvider, preferencesFactory)
        val resourcesProvider = ResourcesProvider(activityComponent, 1)
        val hintsProvider = HintsProvider(activityComponent, 1)
        val contextProvider = ContextProvider(activityComponent, 1)
        val scoreCalculatorFactory = ScoreCalculatorFactory(contextProvider, 0)
        val scoreTrackerFactory = ScoreTrackerFactory(scoreCalculatorFactory)
        // Chain built in dependency order: contextProvider, then score calculator, then score
        // tracker, then stats tracker. The result feeds campaign rewards and all three view
        // models.
        val statsTrackerFactory = StatsTrackerFactory(scoreTrackerFactory, 3)
        val campaignRewardFactory = CampaignRewardFactory(scopeProvider, resourcesProvider, navigationFactory, userFactory, hintsProvider, timerFactory, rewardRulesFactory, statsTrackerFactory, levelFactory)
        val settingsFactory = SettingsFactory(activityComponent, 0)
        val boosterPriceProvider = BoosterPriceProvider(scopeProvider, resourcesProvider, timerFactory, navigationFactory, userFactory, settingsFactory, hintsProvider)
        val boosterTypeProvider = BoosterTypeProvider(scopeProvider, resourcesProvider, timerFactory, userFactory, hintsProvider, repositoryFactory)
        val boosterStateProvider = BoosterStateProvider(scopeProvider, resourcesProvider, timerFactory, navigationFactory, userFactory, hintsProvider, repositoryFactory, settingsFactory)
        val toolsFactory = ToolsFactory(scopeProvider, resourcesProvider, timerFactory, navigationFactory, userFactory, repositoryFactory, hintsProvider)
        val shopFactory = ShopFactory(campaignFactory, levelFactory)
        val toolsRefillFactory = ToolsRefillFactory(resourcesProvider, 0)
        val refillFactory = RefillFactory(repositoryFactory, navigationFactory, toolsRefillFactory)
        // The classic, random and tetris sessions take the same fifteen arguments. Only the third,
        // the mode-specific rules factory, differs, so a change to the shared list has to be made
        // in all three.
        val classicSessionFactory = ClassicSessionFactory(rulesFactory, rewardRulesFactory, classicRulesFactory, campaignsProvider, campaignsTracker, soundPlayerFactory, sessionStatsFactory, campaignRules, campaignRewardFactory, boosterPriceProvider, boosterTypeProvider, boosterStateProvider, toolsFactory, shopFactory, refillFactory)
        val storageFactory = StorageFactory(activityComponent, 0)
        // DoubleCheck.provider memoizes, so every get() within this graph returns one instance.
        // The classic and random view models and LevelProgressFactory therefore share the same
        // progress object.
        val progressProvider = DoubleCheck.provider(ProgressFactory(navigationFactory, repositoryFactory, storageFactory, configFactory))
        val leagueFactory = LeagueFactory(activityComponent, 1)
        // Must be built after progressProvider, which it takes as input. The one memoized instance
        // is shared by all three board controllers and by sessionEventsFactory.
        val levelProgressProvider = DoubleCheck.provider(LevelProgressFactory(navigationFactory, timerFactory, progressProvider, leagueFactory))
        val classicBoardControllerFactory = ClassicBoardControllerFactory(classicSessionFactory, scopeProvider, timerFactory, gameFactory, levelProgressProvider, navigationFactory)
        val menuFactory = MenuFactory(screenFactory, 3)
        val bannerStyle = BannerStyle(activityComponent, 1)
        val notificationFactory = NotificationFactory(statsFactory, bannerStyle, userFactory)
        val rowsSettingsFactory = RowsSettingsFactory(activityComponent, 0)
        val rowsFactory = RowsFactory(userFactory, rowsSettingsFactory)
        val sessionEventsFactory = SessionEventsFactory(levelProgressProvider, menuFactory, notificationFactory, rowsFactory)
        val undoFactory = UndoFactory(navigationFactory, scopeProvider)
        val themeFactory = ThemeFactory(activityComponent, 0)
        val colorFactory = ColorFactory(activityComponent, 0)
        val scoreFactory = ScoreFactory(activityComponent, 0)
        val localeProvider = LocaleProvider(activityComponent, 1)
        val shopItem = ShopItem(activityComponent, 0)
        val vibrationProvider = VibrationProvider(activityComponent, 1)
        val leagueRankFactory = LeagueRankFactory(activityComponent, 1)
        val resourcesFactory = ResourcesFactory(activityComponent, 0)
        val ratingFactory = RatingFactory(resourcesFactory, 3)
        val dailyFactory = DailyFactory(resourcesFactory, 1)
        // This is a second MenuFactory, built from activityComponent rather than screenFactory.
        // eventsFactory uses this one and sessionEventsFactory uses the screen-based one, so the
        // two are not interchangeable.
        val componentMenuFactory = MenuFactory(activityComponent, 0)
        val eventsFactory = EventsFactory(componentMenuFactory, 2)
        // Memoized, so all three view models receive the same tutorial instance.
        val tutorialProvider = DoubleCheck.provider(TutorialFactory(dailyFactory, eventsFactory, leagueFactory, navigationFactory))
        val tutorialStateFactory = TutorialStateFactory(activityComponent, 0)
        val menuStateFactory = MenuStateFactory(repositoryFactory, navigationFactory)
        val randomBoardFactory = RandomBoardFactory(activityComponent, 0)
        val tetrisBoardFactory = TetrisBoardFactory(activityComponent, 2)
        // Takes the board factories of all three modes, so it is built only after
        // randomBoardFactory and tetrisBoardFactory exist.
        val achievementsFactory = AchievementsFactory(classicBoardFactory, randomBoardFactory, tetrisBoardFactory, navigationFactory)
        val classicViewModelProvider = DoubleCheck.provider(ClassicGameViewModelFactory(statsFactory, classicBoardControllerFactory, sessionEventsFactory, classicBoardFactory, classicSessionFactory, timerFactory, screenFactory, resourcesProvider, undoFactory, scopeProvider, analyticsFactory, gameFactory, themeFactory, colorFactory, bannerStyle, configFactory, repositoryFactory,
                scoreFactory, resourceFactory, localeProvider, userFactory, progressProvider, navigationFactory, shopItem, vibrationProvider, leagueRankFactory, dispatchersProvider, ratingFactory, tutorialProvider, statsTrackerFactory, preferencesFactory, tutorialStateFactory, levelFactory, menuStateFactory, achievementsFactory, settingsFactory))
        val randomRulesFactory = RandomRulesFactory(randomBoardFactory, screenFactory, dispatchersProvider, soundFactory)
        // Mirrors classicSessionFactory, with randomRulesFactory in place of classicRulesFactory.
        val randomSessionFactory = RandomSessionFactory(rulesFactory, rewardRulesFactory, randomRulesFactory, campaignsProvider, campaignsTracker, soundPlayerFactory, sessionStatsFactory, campaignRules, campaignRewardFactory, boosterPriceProvider, boosterTypeProvider, boosterStateProvider, toolsFactory, shopFactory, refillFactory)
        val randomBoardControllerFactory = RandomBoardControllerFactory(randomSessionFactory, scopeProvider, timerFactory, navigationFactory, screenFactory, gameFactory, levelProgressProvider)
        val gridFactory = GridFactory(navigationFactory, randomBoardFactory, screenFactory, 1)
        val randomModeFactory = RandomModeFactory(activityComponent, 0)
        val randomViewModelProvider = DoubleCheck.provider(ClassicGameRandomViewModelFactory(statsFactory, randomBoardControllerFactory, sessionEventsFactory, randomBoardFactory, randomSessionFactory, timerFactory, screenFactory, resourcesProvider, gridFactory, undoFactory, scopeProvider, analyticsFactory, gameFactory, themeFactory, colorFactory, bannerStyle, configFactory,
                repositoryFactory, scoreFactory, resourceFactory, randomModeFactory, userFactory, progressProvider, navigationFactory, shopItem, vibrationProvider, leagueRankFactory, dispatchersProvider, ratingFactory, tutorialProvider, statsTrackerFactory, preferencesFactory, tutorialStateFactory, levelFactory, menuStateFactory, achievementsFactory, settingsFactory))
        val tetrisRulesFactory = TetrisRulesFactory(tetrisBoardFactory, screenFactory, dispatchersProvider, soundFactory)
        // Mirrors the other two sessions, with tetrisRulesFactory as the mode-specific rules.
        val userSession = UserSession(rulesFactory, rewardRulesFactory, tetrisRulesFactory, campaignsProvider, campaignsTracker, soundPlayerFactory, sessionStatsFactory, campaignRules, campaignRewardFactory, boosterPriceProvider, boosterTypeProvider, boosterStateProvider, toolsFactory, shopFactory, refillFactory)
        val tetrisBoardControllerFactory = TetrisBoardControllerFactory(userSession, scopeProvider, timerFactory, gameFactory, levelProgressProvider, navigationFactory)
        val ioFactory = IoFactory(activityComponent, 0)
        // Unlike the classic and random entries, this factory is put in the map without
        // DoubleCheck, so repeated get() calls are not cached at this level.
        val tetrisViewModelFactory = TetrisGameRandomViewModelFactory(statsFactory, tetrisBoardControllerFactory, sessionEventsFactory, tetrisBoardFactory, userSession, timerFactory, resourcesProvider, analyticsFactory, scopeProvider, gameFactory, themeFactory, colorFactory, bannerStyle, configFactory, repositoryFactory, scoreFactory, resourceFactory, ioFactory, userFactory,
                progressProvider, navigationFactory, shopItem, vibrationProvider, leagueRankFactory, dispatchersProvider, ratingFactory, tutorialProvider, statsTrackerFactory, preferencesFactory, tutorialStateFactory, levelFactory, screenFactory, menuStateFactory, achievementsFactory, settingsFactory)
        // Guava's ImmutableMap.of throws IllegalArgumentException on a duplicate key, so each view
        // model class may appear only once. AppViewModelFactory gets all three entries even though
        // viewModelClass asks only for ClassicGameViewModel.
        val viewModelProviders = ImmutableMap.of(
                ClassicGameViewModel::class.java, classicViewModelProvider,
                ClassicGameRandomViewModel::class.java, randomViewModelProvider,
                TetrisGameRandomViewModel::class.java, tetrisViewModelFactory)
        // Must run before viewModel is first read. onViewCreated observes viewModel, so the
        // factory has to be in place by then.
        BaseInjection.injectViewModelFactory(this, AppViewModelFactory(viewModelProviders))
        val navigator = activityComponent.navigator()
        // Throws NullPointerException if the component returns null. A missing binding then fails
        // here during injection instead of at first use.
        Preconditions.checkNotNullFromComponent(navigator)
        BaseInjection.injectNavigator(this, navigator)
        val advertizer: Advertizer = activityComponent.advertizer()
        Preconditions.checkNotNullFromComponent(advertizer)
        RewardedVideoState.injectAdvertizer(this, advertizer)
        val analyticsManager = activityComponent.analyticsManager()
        Preconditions.checkNotNullFromComponent(analyticsManager)
        RewardedVideoState.injectAnalyticsManager(this, analyticsManager)
        val purchaseManager = activityComponent.purchaseManager()
        Preconditions.checkNotNullFromComponent(purchaseManager)
        RewardedVideoState.injectPurchaseManager(this, purchaseManager)
        RewardedVideoState.injectGameSettings(this, activityComponent.gameSettings())
        val badgeStyleProvider = BadgeStyleProvider()
        // The badge helper gets its own BadgeStyleProvider, created here rather than taken from
        // the component.
        RewardedVideoState.injectLeagueBadgeHelper(this, LeagueBadgeHelper(badgeStyleProvider))
        val remoteConfig = activityComponent.remoteConfig()
        Preconditions.checkNotNullFromComponent(remoteConfig)
        RewardedVideoState.injectRemoteConfig(this, remoteConfig)
        val badgeRepository = activityComponent.badgeRepository()
        Preconditions.checkNotNullFromComponent(badgeRepository)
        RewardedVideoState.injectBadgeRepository(this, badgeRepository)
        val settingsRepository = activityComponent.settingsRepository()
        Preconditions.checkNotNullFromComponent(settingsRepository)
        RewardedVideoState.injectSettingsRepository(this, settingsRepository)
        val hapticsSettings = activityComponent.settingsRepository()
        Preconditions.checkNotNullFromComponent(hapticsSettings)
        // HapticsController is built from the settings repository, so haptic behaviour follows the
        // values stored there.
        RewardedVideoState.injectHapticsController(this, HapticsController(hapticsSettings))
        // The field carries @Named("classic") but is filled by hand from the component. Until this
        // line runs, reading the lateinit field throws UninitializedPropertyAccessException.
        val colors = activityComponent.numberColors()
        Preconditions.checkNotNullFromComponent(colors)
        numberColors = colors
    }

    /**
     * Valid only after injectDependencies has assigned the field.
     */
    override fun numberColors(): NumberColors = numberColors
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // is not duplicated when the view is recreated.
        viewModel.showAddRowsNotificationEvent.observe(viewLifecycleOwner) {
            // A true value shows the bubble with the classic exit message and a false value hides
            // it. Each event replaces the previous state.
            if (it) {
                showNotificationBubble(R.string.game_notification_exit_message_classic)
            } else {
                hideNotificationBubble()
            }
        }
    }

    companion object
}

package com.obnenor.numberama.game.ui.classic

import account.AccountProvider
import account.ProfileProvider
import activitydi.ActivityComponent
import ads.AdsStateProvider
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.di7.AppComponent
import campaignrewards.CampaignProgressFactory
import classicvm.ClassicGameRandomViewModelFactory
import classicvm.ClassicGameViewModelFactory
import app.theme.NumberColors
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.campaigns.CampaignRewardsFactory
import com.obnenor.numberama.activity.campaigns.CampaignsUseCaseFactory
import com.obnenor.numberama.app.di.vm.AppViewModelFactory
import com.obnenor.numberama.base.BaseFragmentInjector
import com.obnenor.numberama.game.dialogs.shuffle.ShuffleDialogFragment
import com.obnenor.numberama.game.dialogs.toolsrefill.ToolsRefillStateFactory
import com.obnenor.numberama.game.ui.GameFragment
import com.obnenor.numberama.game.ui.GameFragmentInjector
import com.obnenor.numberama.game.vm.classic.ClassicGameRandomViewModel
import com.obnenor.numberama.game.vm.classic.ClassicGameViewModel
import com.obnenor.numberama.game.vm.tetris.TetrisGameRandomViewModel
import com.obnenor.numberama.menu.MenuToolsFactory
import com.obnenor.numberama.menu.utils.LeagueBadgeHelper
import com.obnenor.numberama.new_tutorial.TutorialManagerFactory
import com.google.common.collect.ImmutableMap
import components.AchievementsProvider
import components.AnalyticsProvider
import app.di.providers.BonusesProvider
import components.CampaignsProvider
import components.ClassicGameStorageProvider
import components.ClassicRandomGameStorageProvider
import components.CurrencyProvider
import components.DailyChallengeProvider
import components.GameBoardProvider
import components.GameProgressProvider
import components.GameSessionProvider
import components.GameSettingsProvider
import components.GameStatsProvider
import components.HintsProvider
import components.LeaguesProvider
import components.LivesProvider
import components.NotificationsProvider
import components.PricesProvider
import components.PurchasesProvider
import components.RemoteConfigProvider
import components.RewardsProvider
import components.SwitchingProvider
import components.TetrisSettingsProvider
import components.ToolsInventoryProvider
import components.TutorialStorageProvider
import components.UserDataProvider
import components.ZonesProvider
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import eraser.EraserUseCaseFactory
import eraserrewards.EraserRewardUseCaseFactory
import feedback.FeedbackProvider
import gamedata.BonusGameProvider
import gamedata.TetrisGameStorageProvider
import gamedata.TutorialStateProvider
import gamemode.GameTypeWithMode
import gamestates.GameStatesFactory
import hints.HintControllerFactory
import hintsdisplay.TutorialHintsFactory
import javax.inject.Inject
import javax.inject.Named
import kotlin.reflect.KClass
import leagues.LeagueBadgeResources
import levels.LevelsFactory
import navigation.GameNavigatorFactory
import onboarding.OnboardingStateFactory
import rateus.RateUsTriggerFactory
import rating.RatingStateFactory
import rating.RatingUseCaseFactory
import refill.ToolsRefillUseCaseFactory
import rewards.RewardCalculatorFactory
import services.DialogsProvider
import services.NavigationProvider
import services.ResourcesProvider
import services.StatisticsProvider
import services.VibrationProvider
import session.SessionTrackerFactory
import settings.GameSettingsStorage
import shop.ToolsShopFactory
import sound.SoundEffectPlayer
import tetrisvm.TetrisGameRandomViewModelFactory
import tools.AddOrShuffleAvailabilityAux
import app.game3.AddOrShuffleState
import tools.ClassicAddOrShuffleInteractorFactory
import tools.ClassicRandomAddOrShuffleInteractorFactory
import tools.TetrisAddOrShuffleInteractorFactory
import toolpurchases.ToolPurchaseUseCaseFactory
import toolrewards.AddRewardUseCaseFactory
import toolrewards.HintRewardUseCaseFactory
import toolrewards.UndoRewardUseCaseFactory
import toolsets.ClassicRandomToolsFactory
import toolsets.ClassicToolsFactory
import toolsets.TetrisToolsFactory
import toolsets.ToolPricesFactory
import toolsets.ToolsAvailabilityFactory
import toolusecases.AddToolUseCaseFactory
import toolusecases.ClassicRandomShuffleUseCaseFactory
import toolusecases.ClassicShuffleUseCaseFactory
import toolusecases.HintToolUseCaseFactory
import toolusecases.TetrisShuffleUseCaseFactory
import toolusecases.UndoToolUseCaseFactory
import zones.ZoneProgressFactory

class ClassicGameRandomFragment : BaseClassicGameFragment<ClassicGameRandomViewModel>(),
    ShuffleDialogFragment.Callback2{

    /**
     * This fragment always reports the DYNAMIC mode.
     */
    override val gameTypeWithMode: GameTypeWithMode
        get() = GameTypeWithMode.DYNAMIC

    /**
     * This is an inner class so it can reach the fragment's viewModel. It forwards the granted
     * multiplier unchanged.
     */
    inner class ShuffleDialogCallback :
        DialogClosedListener(),
        ShuffleDialogFragment.Callback{
        override fun onShuffleGranted2(multiplier: Int) {
            viewModel.onShuffleGranted(multiplier)
        }
    }

    /**
     * Stays null until the first emission, and null is handled the same as a previous ADD state.
     */
    private var prevAddOrShuffle: AddOrShuffleAvailabilityAux? = null

    override val viewModelClass: KClass<ClassicGameRandomViewModel>
        get() = ClassicGameRandomViewModel::class

    /**
     * Each call builds a fresh graph with new DoubleCheck wrappers. Memoized instances are shared
     * within one injection, not across fragment instances.
     */
    override fun injectDependencies(appComponent: AppComponent, activityComponent: ActivityComponent) {
        val gameSessionProvider = GameSessionProvider(activityComponent, 0)
        val gameProgressProvider = GameProgressProvider(activityComponent, 0)
        val accountProvider = AccountProvider(activityComponent, 1)
        val gameSettingsProvider = GameSettingsProvider(activityComponent, 0)
        val gameBoardProvider = GameBoardProvider(activityComponent, 0)
        val analyticsProvider = AnalyticsProvider(activityComponent, 0)
        val addToolUseCaseFactory = AddToolUseCaseFactory(
            gameProgressProvider, accountProvider, gameSettingsProvider, gameBoardProvider, analyticsProvider
        )
        val vibrationProvider = VibrationProvider(activityComponent, 1)
        val userDataProvider = UserDataProvider(activityComponent, 0)
        val levelsFactory = LevelsFactory(userDataProvider, 0)
        val toolsInventoryProvider = ToolsInventoryProvider(activityComponent, 0)
        val currencyProvider = CurrencyProvider(activityComponent, 0)
        val hintToolUseCaseFactory = HintToolUseCaseFactory(
            vibrationProvider, levelsFactory, toolsInventoryProvider, analyticsProvider, currencyProvider
        )
        val classicGameStorageProvider = ClassicGameStorageProvider(activityComponent, 0)
        val statisticsProvider = StatisticsProvider(activityComponent, 1)
        val gameStatsProvider = GameStatsProvider(activityComponent, 0)
        val classicShuffleUseCaseFactory = ClassicShuffleUseCaseFactory(
            classicGameStorageProvider, userDataProvider, statisticsProvider, gameStatsProvider
        )
        val campaignsProvider = CampaignsProvider(activityComponent, 0)
        val campaignsUseCaseFactory = CampaignsUseCaseFactory(campaignsProvider, 0)
        val campaignRewardsFactory = CampaignRewardsFactory(currencyProvider, campaignsProvider)
        val eraserUseCaseFactory = EraserUseCaseFactory(userDataProvider, 1)
        val pricesProvider = PricesProvider(activityComponent, 0)
        val remoteConfigProvider = RemoteConfigProvider(activityComponent, 0)
        val toolPricesFactory = ToolPricesFactory(pricesProvider, remoteConfigProvider)
        val rewardsProvider = RewardsProvider(activityComponent, 0)
        val undoToolUseCaseFactory = UndoToolUseCaseFactory(vibrationProvider, rewardsProvider)
        val dialogsProvider = DialogsProvider(activityComponent, 1)
        val adsStateProvider = AdsStateProvider(activityComponent, 1)
        val resourcesProvider = ResourcesProvider(activityComponent, 1)
        val ratingStateFactory = RatingStateFactory(resourcesProvider, 0)
        val ratingUseCaseFactory = RatingUseCaseFactory(ratingStateFactory)
        val rateUsTriggerFactory = RateUsTriggerFactory(ratingUseCaseFactory, 3)
        val toolPurchaseUseCaseFactory = ToolPurchaseUseCaseFactory(
            vibrationProvider, dialogsProvider, analyticsProvider, currencyProvider, adsStateProvider,
            gameSettingsProvider, hintToolUseCaseFactory, rateUsTriggerFactory, gameProgressProvider
        )
        val hintsProvider = HintsProvider(activityComponent, 0)
        val hintRewardUseCaseFactory = HintRewardUseCaseFactory(
            vibrationProvider, dialogsProvider, gameSettingsProvider, analyticsProvider, currencyProvider,
            hintsProvider, adsStateProvider
        )
        val undoRewardUseCaseFactory = UndoRewardUseCaseFactory(
            vibrationProvider, dialogsProvider, gameSettingsProvider, currencyProvider, adsStateProvider,
            toolsInventoryProvider
        )
        val addRewardUseCaseFactory = AddRewardUseCaseFactory(
            vibrationProvider, dialogsProvider, gameSettingsProvider, analyticsProvider, currencyProvider,
            adsStateProvider, toolsInventoryProvider, hintsProvider
        )
        val eraserRewardUseCaseFactory = EraserRewardUseCaseFactory(
            vibrationProvider, dialogsProvider, gameSettingsProvider, analyticsProvider, currencyProvider,
            toolsInventoryProvider, adsStateProvider
        )
        val campaignProgressFactory = CampaignProgressFactory(campaignsProvider, gameProgressProvider)
        val toolsRefillStateFactory = ToolsRefillStateFactory(dialogsProvider, 0)
        val toolsRefillUseCaseFactory = ToolsRefillUseCaseFactory(
            toolsInventoryProvider, analyticsProvider, toolsRefillStateFactory
        )
        val classicToolsFactory = ClassicToolsFactory(
            addToolUseCaseFactory, hintToolUseCaseFactory, classicShuffleUseCaseFactory, campaignsUseCaseFactory,
            campaignRewardsFactory, eraserUseCaseFactory, toolPricesFactory, undoToolUseCaseFactory,
            toolPurchaseUseCaseFactory, hintRewardUseCaseFactory, undoRewardUseCaseFactory,
            addRewardUseCaseFactory, eraserRewardUseCaseFactory, campaignProgressFactory, toolsRefillUseCaseFactory
        )
        val purchasesProvider = PurchasesProvider(activityComponent, 0)
        // DoubleCheck memoizes, so the hint controller and all three view model factories share
        // one tools shop instance from this injection pass.
        val toolsShopProvider = DoubleCheck.provider(
            ToolsShopFactory(analyticsProvider, toolsInventoryProvider, purchasesProvider, remoteConfigProvider)
        )
        val tutorialStateProvider = TutorialStateProvider(activityComponent, 1)
        val hintControllerProvider = DoubleCheck.provider(
            HintControllerFactory(analyticsProvider, gameSettingsProvider, toolsShopProvider, tutorialStateProvider)
        )
        val classicAddOrShuffleInteractorFactory = ClassicAddOrShuffleInteractorFactory(
            classicToolsFactory, vibrationProvider, gameSettingsProvider, gameBoardProvider, hintControllerProvider,
            analyticsProvider
        )
        val userDataSwitchingProvider = SwitchingProvider(userDataProvider, 3)
        val profileProvider = ProfileProvider(activityComponent, 1)
        val gameNavigatorFactory = GameNavigatorFactory(gameSessionProvider, profileProvider, currencyProvider)
        val bonusesProvider = BonusesProvider(activityComponent, 0)
        val rewardCalculatorFactory = RewardCalculatorFactory(currencyProvider, bonusesProvider)
        val toolsAvailabilityFactory = ToolsAvailabilityFactory(
            hintControllerProvider, userDataSwitchingProvider, gameNavigatorFactory, rewardCalculatorFactory
        )
        val sessionTrackerFactory = SessionTrackerFactory(analyticsProvider, vibrationProvider)
        val leaguesProvider = LeaguesProvider(activityComponent, 0)
        val achievementsProvider = AchievementsProvider(activityComponent, 0)
        val dailyChallengeProvider = DailyChallengeProvider(activityComponent, 0)
        val navigationProvider = NavigationProvider(activityComponent, 1)
        val notificationsProvider = NotificationsProvider(activityComponent, 0)
        val feedbackProvider = FeedbackProvider(activityComponent, 1)
        val bonusGameProvider = BonusGameProvider(activityComponent, 1)
        // The same tutorial storage feeds both the onboarding state and tutorial progress.
        val tutorialStorageProvider = TutorialStorageProvider(activityComponent, 0)
        val onboardingStateFactory = OnboardingStateFactory(tutorialStorageProvider, 3)
        val tutorialProgressFactory = TutorialProgressFactory(tutorialStorageProvider, 1)
        val componentSwitchingProvider = SwitchingProvider(activityComponent, 0)
        val tutorialHintsFactory = TutorialHintsFactory(componentSwitchingProvider, 2)
        val tutorialManagerProvider = DoubleCheck.provider(
            TutorialManagerFactory(tutorialProgressFactory, tutorialHintsFactory, tutorialStateProvider, analyticsProvider)
        )
        val livesProvider = LivesProvider(activityComponent, 0)
        val menuToolsFactory = MenuToolsFactory(toolsInventoryProvider, analyticsProvider)
        // All three game storages go to GameStatesFactory, so game state can be read for each mode
        // from here.
        val classicRandomGameStorageProvider = ClassicRandomGameStorageProvider(activityComponent, 0)
        val tetrisGameStorageProvider = TetrisGameStorageProvider(activityComponent, 2)
        val gameStatesFactory = GameStatesFactory(
            classicGameStorageProvider, classicRandomGameStorageProvider, tetrisGameStorageProvider, analyticsProvider
        )
        val classicGameViewModelProvider = DoubleCheck.provider(
            ClassicGameViewModelFactory(
                gameSessionProvider, classicAddOrShuffleInteractorFactory, toolsAvailabilityFactory,
                classicGameStorageProvider, classicToolsFactory, gameSettingsProvider, userDataProvider,
                dialogsProvider, sessionTrackerFactory, vibrationProvider, pricesProvider, gameBoardProvider,
                leaguesProvider, achievementsProvider, profileProvider, remoteConfigProvider, toolsInventoryProvider,
                dailyChallengeProvider, accountProvider, navigationProvider, currencyProvider, toolsShopProvider,
                analyticsProvider, notificationsProvider, feedbackProvider, bonusGameProvider, statisticsProvider,
                onboardingStateFactory, tutorialManagerProvider, rateUsTriggerFactory, rewardsProvider, livesProvider,
                gameProgressProvider, menuToolsFactory, gameStatesFactory, hintsProvider
            )
        )
        // The classic, random and tetris tool sets receive the same use-case factory instances.
        // Only the shuffle use case differs, each reading its own game storage.
        val classicRandomShuffleUseCaseFactory = ClassicRandomShuffleUseCaseFactory(
            classicRandomGameStorageProvider, userDataProvider, statisticsProvider, gameStatsProvider
        )
        val classicRandomToolsFactory = ClassicRandomToolsFactory(
            addToolUseCaseFactory, hintToolUseCaseFactory, classicRandomShuffleUseCaseFactory,
            campaignsUseCaseFactory, campaignRewardsFactory, eraserUseCaseFactory, toolPricesFactory,
            undoToolUseCaseFactory, toolPurchaseUseCaseFactory, hintRewardUseCaseFactory, undoRewardUseCaseFactory,
            addRewardUseCaseFactory, eraserRewardUseCaseFactory, campaignProgressFactory, toolsRefillUseCaseFactory
        )
        val classicRandomAddOrShuffleInteractorFactory = ClassicRandomAddOrShuffleInteractorFactory(
            classicRandomToolsFactory, vibrationProvider, gameSettingsProvider, analyticsProvider, userDataProvider,
            gameBoardProvider, hintControllerProvider
        )
        val zoneProgressFactory = ZoneProgressFactory(
            analyticsProvider, classicRandomGameStorageProvider, userDataProvider, 1
        )
        // Only the random view model receives zones and zone progress, which back the current
        // multiplier and next zone used in this fragment.
        val zonesProvider = ZonesProvider(activityComponent, 0)
        val classicGameRandomViewModelProvider = DoubleCheck.provider(
            ClassicGameRandomViewModelFactory(
                gameSessionProvider, classicRandomAddOrShuffleInteractorFactory, toolsAvailabilityFactory,
                classicRandomGameStorageProvider, classicRandomToolsFactory, gameSettingsProvider, userDataProvider,
                dialogsProvider, zoneProgressFactory, sessionTrackerFactory, vibrationProvider, pricesProvider,
                gameBoardProvider, leaguesProvider, achievementsProvider, profileProvider, remoteConfigProvider,
                toolsInventoryProvider, dailyChallengeProvider, accountProvider, zonesProvider, currencyProvider,
                toolsShopProvider, analyticsProvider, notificationsProvider, feedbackProvider, bonusGameProvider,
                statisticsProvider, onboardingStateFactory, tutorialManagerProvider, rateUsTriggerFactory,
                rewardsProvider, livesProvider, gameProgressProvider, menuToolsFactory, gameStatesFactory,
                hintsProvider
            )
        )
        val tetrisShuffleUseCaseFactory = TetrisShuffleUseCaseFactory(
            tetrisGameStorageProvider, userDataProvider, statisticsProvider, gameStatsProvider
        )
        val tetrisToolsFactory = TetrisToolsFactory(
            addToolUseCaseFactory, hintToolUseCaseFactory, tetrisShuffleUseCaseFactory, campaignsUseCaseFactory,
            campaignRewardsFactory, eraserUseCaseFactory, toolPricesFactory, undoToolUseCaseFactory,
            toolPurchaseUseCaseFactory, hintRewardUseCaseFactory, undoRewardUseCaseFactory,
            addRewardUseCaseFactory, eraserRewardUseCaseFactory, campaignProgressFactory, toolsRefillUseCaseFactory
        )
        val tetrisAddOrShuffleInteractorFactory = TetrisAddOrShuffleInteractorFactory(
            tetrisToolsFactory, vibrationProvider, gameSettingsProvider, gameBoardProvider, hintControllerProvider,
            analyticsProvider
        )
        val tetrisSettingsProvider = TetrisSettingsProvider(activityComponent, 0)
        // This factory is not wrapped in DoubleCheck, unlike the two classic view model providers,
        // so it is not memoized here.
        val tetrisGameRandomViewModelFactory = TetrisGameRandomViewModelFactory(
            gameSessionProvider, tetrisAddOrShuffleInteractorFactory, toolsAvailabilityFactory,
            tetrisGameStorageProvider, tetrisToolsFactory, gameSettingsProvider, dialogsProvider, pricesProvider,
            vibrationProvider, gameBoardProvider, leaguesProvider, achievementsProvider, profileProvider,
            remoteConfigProvider, toolsInventoryProvider, dailyChallengeProvider, accountProvider,
            tetrisSettingsProvider, currencyProvider, toolsShopProvider, analyticsProvider, notificationsProvider,
            feedbackProvider, bonusGameProvider, statisticsProvider, onboardingStateFactory, tutorialManagerProvider,
            rateUsTriggerFactory, rewardsProvider, livesProvider, gameProgressProvider, userDataProvider,
            menuToolsFactory, gameStatesFactory, hintsProvider
        )
        // The keys are view model classes. Guava's ImmutableMap.of throws IllegalArgumentException
        // on a duplicate key, so each class may appear only once.
        val viewModelProviders = ImmutableMap.of(
            ClassicGameViewModel::class.java, classicGameViewModelProvider,
            ClassicGameRandomViewModel::class.java, classicGameRandomViewModelProvider,
            TetrisGameRandomViewModel::class.java, tetrisGameRandomViewModelFactory
        )
        // The map includes ClassicGameRandomViewModel, the type named by viewModelClass, alongside
        // the other two game view models.
        BaseFragmentInjector.injectViewModelFactory(this, AppViewModelFactory(viewModelProviders))
        val soundPlayer = activityComponent.soundEffectPlayer()
        // Dagger throws NullPointerException here if the component returns null, so a missing
        // binding fails at injection rather than at first use.
        Preconditions.checkNotNullFromComponent(soundPlayer)
        BaseFragmentInjector.injectSoundEffectPlayer(this, soundPlayer)
        val advertizer = activityComponent.advertizer()
        Preconditions.checkNotNullFromComponent(advertizer)
        GameFragmentInjector.injectAdvertizer(this, advertizer)
        val gameEventsTracker = activityComponent.gameEventsTracker()
        Preconditions.checkNotNullFromComponent(gameEventsTracker)
        GameFragmentInjector.injectGameEventsTracker(this, gameEventsTracker)
        val billingManager = activityComponent.billingManager()
        Preconditions.checkNotNullFromComponent(billingManager)
        GameFragmentInjector.injectBillingManager(this, billingManager)
        // gameConfig is passed to the injector directly, without a null check.
        GameFragmentInjector.injectGameConfig(this, activityComponent.gameConfig())
        val leagueBadgeResources = LeagueBadgeResources()
        GameFragmentInjector.injectLeagueBadgeHelper(this, LeagueBadgeHelper(leagueBadgeResources))
        val dialogQueue = activityComponent.dialogQueue()
        Preconditions.checkNotNullFromComponent(dialogQueue)
        GameFragmentInjector.injectDialogQueue(this, dialogQueue)
        val leagueManager = activityComponent.leagueManager()
        Preconditions.checkNotNullFromComponent(leagueManager)
        GameFragmentInjector.injectLeagueManager(this, leagueManager)
        val appPreferences = activityComponent.appPreferences()
        Preconditions.checkNotNullFromComponent(appPreferences)
        GameFragmentInjector.injectAppPreferences(this, appPreferences)
        // The settings storage wraps the same appPreferences source injected just above.
        val settingsPreferences = activityComponent.appPreferences()
        Preconditions.checkNotNullFromComponent(settingsPreferences)
        GameFragmentInjector.injectGameSettingsStorage(this, GameSettingsStorage(settingsPreferences))
        val colors = activityComponent.numberColors()
        Preconditions.checkNotNullFromComponent(colors)
        // The field is assigned directly here rather than through an injector helper. Until this
        // line runs, reading it throws UninitializedPropertyAccessException.
        numberColors = colors
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener reports a boolean, and only true forwards the tap to the view model.
        baseBinding.gameToolsButtons.shuffleView.onButtonTappedListener = {
            if(it) {
                viewModel.onShuffleClicked()
            }
        }
        // Destructuring takes the tool state and the shuffle animation from the emitted value.
        viewModel.addOrShuffleEnabledState.observe(viewLifecycleOwner, Observer { addOrShuffle ->
            val (add, shuffleAnimation) = addOrShuffle
            baseBinding.gameToolsButtons.updateAddOrShuffleVisibility(add)
            // Highlight the shuffle button only when the state changes to SHUFFLE, either from ADD
            // or on the first emission, when there is no previous state. A repeated SHUFFLE
            // emission does not highlight it again.
            if (prevAddOrShuffle?.toolType == AddOrShuffleState.ADD || prevAddOrShuffle == null) {
                if (add == AddOrShuffleState.SHUFFLE) {
                    baseBinding.gameToolsButtons.shuffleView.highlight(
                        on = true,
                        animation = shuffleAnimation
                    )
                }
            }
            // This must stay after the check above. Updating it earlier would compare the new
            // state with itself, and the highlight would never fire. The field belongs to the
            // fragment and is not reset in onViewCreated, so a recreated view compares against the
            // last value seen before.
            prevAddOrShuffle = addOrShuffle
        })
        viewModel.currZoneMultiplier.observe(viewLifecycleOwner, Observer { mult->
            val needShow = (mult != null && mult > 1)
            baseBinding.multiplierTextView.visibility = if(needShow){
                View.VISIBLE
            } else {
                View.GONE
            }
            // Text is written only when the badge is visible, so a hidden badge keeps its old
            // text.
            if(needShow){
                baseBinding.multiplierTextView.text = "x$mult"
            }
        })
        viewModel.showShuffleDialog.observe(viewLifecycleOwner, Observer{
            showShuffleDialog()
        })
        // The no-moves sound plays on every emission, including false, which only hides the
        // dialog.
        viewModel.showNoPairsUseShuffleEvent.observe(viewLifecycleOwner, Observer{isShuffle->
            soundEffectPlayer.play(SoundEffectPlayer.Sound.NoMovesSound)
            if(isShuffle) {
                showNoPairsLeftDialog(R.string.in_game_no_pairs_dialog_use_shuffle_message)
            } else {
                hideNoPairsLeftDialog()
            }
        })
    }


    /**
     * The sound plays before the dialog is shown. The dialog gets the next zone's number, and the
     * tag identifies the dialog in the fragment manager.
     */
    private fun showShuffleDialog(){
        soundEffectPlayer.play(SoundEffectPlayer.Sound.NewLevel)
        showWithVM(ShuffleDialogFragment.instance(viewModel.nextZone.number), "game_shuffle_dlg")
    }

    /**
     * This is lateinit, so numberColors() is valid only after injectDependencies has completed.
     */
    @Inject
    @Named
    lateinit var numberColors: NumberColors

    override fun numberColors(): NumberColors = numberColors

    /**
     * Each call returns a new callback instance bound to this fragment.
     */
    override fun shuffleDialogCallback(): ShuffleDialogFragment.Callback = ShuffleDialogCallback()

    companion object

}

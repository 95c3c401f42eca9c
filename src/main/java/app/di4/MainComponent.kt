package app.di4

import app.di7.AppComponent
import com.obnenor.numberama.referral.InviteFriendsForHintsDialog
import com.obnenor.numberama.referral.ReferralBonusesDialogFragment
import com.obnenor.numberama.referral.ReferrerInviteDialogFragment
import com.obnenor.numberama.game.ui.classic.ClassicGameNineteenFragment
import com.obnenor.numberama.game.ui.classic.ClassicGameRandomFragment
import com.obnenor.numberama.game.ui.tetris.TetrisGameRandomFragment
import app.billing2.PurchaseInappInteractor
import app.retry.ConnectivityManager2
import app.consent4.EventTracker
import app.billing2.BillingManager
import app.functions2.GaladrielRepository
import app.league.LeagueManager
import app.navigation.ScreenRouter
import app.resources.ResourceProvider
import app.shop2.ShopRepository
import app.sound.SoundManager
import app.support.ActiveRequestCounter
import app.support.LoadingState
import app.theme.NumberColors
import com.obnenor.advertizer.Advertizer
import preferences.AppPreferences
import com.obnenor.numberama.activity.ActivityHolder
import com.obnenor.numberama.activity.LaunchRouter
import com.obnenor.numberama.activity.MainActivity
import com.obnenor.numberama.activity.campaigns.AdLoadingDialogFragment
import com.obnenor.numberama.activity.campaigns.CampaignHandler
import com.obnenor.numberama.activity.campaigns.RateAndReviewDialogFragment
import com.obnenor.numberama.activity.campaigns.inapps.buytool.SimpleRefillDialogFragment
import com.obnenor.numberama.activity.campaigns.inapps.buytool.SubscriptionDialogFragment
import com.obnenor.numberama.activity.campaigns.inapps.chooseinapp.ChooseInappDialogFragment
import com.obnenor.numberama.activity.campaigns.inapps.juicyoffer.JuicyOfferInappDialogFragment
import com.obnenor.numberama.activity.campaigns.inapps.playable.MultiPlayableInAppFragment
import com.obnenor.numberama.activity.campaigns.inapps.playable.PlayableDialog
import com.obnenor.numberama.activity.loader.FullscreenLoaderController
import com.obnenor.numberama.activity.loader.FullscreenLoaderFragment
import com.obnenor.numberama.ads.inter.InterLoadingDialogFragment
import com.obnenor.numberama.base.dialog.InfoDialogFragment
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
import com.obnenor.numberama.shop.RewardedErrorDialogFragment
import com.obnenor.numberama.wordle.ui.WordleTutorialDialogFragment
import com.obnenor.numberama.achievements.AchievementsFragment
import com.obnenor.numberama.league.new_dialog.NewLeagueDialogFragment
import com.obnenor.numberama.menu.MenuFragment
import com.obnenor.numberama.settings.SettingsDialogFragment
import com.obnenor.numberama.stats.StatsFragment
import com.obnenor.numberama.stats.detailed.DetailedStatsDialogFragment
import app.sync.StateSyncManager
import com.obnenor.numberama.game.dialogs.achievment.AchievementGrantedDialog
import com.obnenor.numberama.game.dialogs.gamelosttetris.GameLostTetrisDialogFragment
import com.obnenor.numberama.game.dialogs.pause.GamePauseDialogFragment
import com.obnenor.numberama.game.dialogs.shuffle.ShuffleDialogFragment
import com.obnenor.numberama.game.dialogs.toolsrefill.ToolsRewardedDialogFragment

/**
 * Activity-level component on top of AppComponent. Accessor names differ from their return types,
 * so callers should go by the type, not the name.
 */
interface MainComponent : AppComponent {
    /**
     * The getters hand out the component's own bindings, so callers share what the component
     * provides instead of building their own.
     */
    fun getActivityRouter(): ActivityHolder
    fun getPurchaseRepository(): PurchaseInappInteractor
    fun getCampaignsDelegate(): CampaignHandler
    fun getNavigationInteractor(): LaunchRouter
    fun getLoaderComponent(): FullscreenLoaderController
    fun getConnectivityManager(): ConnectivityManager2
    fun getConsentFlowController(): ConsentFlowController
    fun getGameUi(): GameUi

    /**
     * The names the screens ask by for bindings the app component already holds; each returns
     * the same instance as the property it names.
     */
    fun soundEffectPlayer(): SoundManager = soundPlayer
    fun soundPlayer(): SoundManager = soundPlayer
    fun takeSoundManager(): SoundManager = soundPlayer
    fun getAppSoundManager(): SoundManager = soundPlayer
    fun loadingState(): LoadingState = loadingState
    fun promoObserver(): LoadingState = loadingState
    fun activeRequestCounter(): ActiveRequestCounter = activeRequestCounter
    fun provideActiveRequestCounter(): ActiveRequestCounter = activeRequestCounter
    fun dialogObserver(): ActiveRequestCounter = activeRequestCounter
    fun deeplinkHandler(): ActiveRequestCounter = deeplinkHandler
    fun fullscreenLoaderManager(): FullscreenLoaderController = getLoaderComponent()
    fun takeFullscreenLoaderManager(): FullscreenLoaderController = getLoaderComponent()
    fun advertizer(): Advertizer = advertizer
    fun appAnalytics(): EventTracker = appAnalytics
    fun billingManager(): BillingManager = billingManager
    fun galadrielRepository(): GaladrielRepository = galadrielRepository
    fun syncManager(): StateSyncManager = syncManager
    fun numberColors(): NumberColors = numberColors
    fun appPreferences(): AppPreferences = preferences
    fun preferences(): AppPreferences = preferences
    fun leagueManager(): LeagueManager = pointsManager
    fun shopRepository(): ShopRepository = notificationRepository
    fun resourceProvider(): ResourceProvider = hintRepository
    fun router(): ScreenRouter = hapticFeedback

    /**
     * Members-injection entry points. The system creates these dialogs and fragments without
     * constructor arguments, so each one must call its method before it uses its injected fields.
     */
    fun injectMiniTutorial(fragment: MiniTutorialDialogFragment)
    fun injectUndoRemoved(dialog: UndoRemovedDialogFragment)
    fun injectTooMuchElements(dialog: GameTooMuchElementsDialogFragment)
    fun injectLostNoPairs(dialog: GameLostNoPairsDialogFragment)
    fun injectRestart(dialog: RestartDialogFragment)
    fun injectPlayable(dialog: PlayableDialog)
    fun injectGetPrize(dialog: GetPrizeDialogFragment)
    fun injectGameWon(dialog: GameWonDialogFragment)
    fun injectWordleTutorial(dialog: WordleTutorialDialogFragment)
    fun injectInfoDialog(dialog: InfoDialogFragment)
    fun injectInterLoading(dialog: InterLoadingDialogFragment)
    fun injectRewardedError(dialog: RewardedErrorDialogFragment)
    fun injectLoginDialog(dialog: LoginDialog)
    fun injectSimpleRefill(dialog: SimpleRefillDialogFragment)
    fun injectRateAndReview(dialog: RateAndReviewDialogFragment)
    fun injectChooseInapp(dialog: ChooseInappDialogFragment)
    fun injectSubscription(dialog: SubscriptionDialogFragment)
    fun injectAdLoading(dialog: AdLoadingDialogFragment)
    fun injectJuicyOffer(dialog: JuicyOfferInappDialogFragment)

    /**
     * Screens and dialogs that also get their view model factory from this component.
     */
    fun injectMenu(fragment: MenuFragment)
    fun injectSettings(dialog: SettingsDialogFragment)
    fun injectAchievements(fragment: AchievementsFragment)
    fun injectStats(fragment: StatsFragment)
    fun injectDetailedStats(dialog: DetailedStatsDialogFragment)
    fun injectNewLeague(dialog: NewLeagueDialogFragment)
    fun injectPause(dialog: GamePauseDialogFragment)
    fun injectGameLostTetris(dialog: GameLostTetrisDialogFragment)
    fun injectShuffle(dialog: ShuffleDialogFragment)
    fun injectToolsRewarded(dialog: ToolsRewardedDialogFragment)
    fun injectAchievementGranted(dialog: AchievementGrantedDialog)
    fun injectMultiPlayableInApp(fragment: MultiPlayableInAppFragment)

    /**
     * The fullscreen loader fragment is filled the same way as the dialogs above.
     */
    fun injectFullscreenLoader(fragment: FullscreenLoaderFragment)

    /**
     * MainActivity is injected here. Its fields are not set until this call returns.
     */
    // The referral dialogs (their injectDependencies call inject(this)).
    fun inject(dialog: InviteFriendsForHintsDialog)
    fun inject(dialog: ReferralBonusesDialogFragment)
    fun inject(dialog: ReferrerInviteDialogFragment)

    // The game screens: each sets the view model factory and the game fragment's members.
    fun injectClassicGameNineteen(fragment: ClassicGameNineteenFragment)
    fun injectClassicGameRandom(fragment: ClassicGameRandomFragment)
    fun injectTetrisGameRandom(fragment: TetrisGameRandomFragment)

    fun injectMainActivity(activity: MainActivity)

}

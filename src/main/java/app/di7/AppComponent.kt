/*
 * Declares the application-wide object graph as a @Singleton interface. Properties and accessor
 * functions hand out the app's services, and inject(app) fills in the App. Several members share a
 * type and differ only by name or by a @Named qualifier. Two small observer classes follow. One
 * ties the cloud progress sync to foreground changes, and the other rebuilds the league levels
 * whenever the remote bottom-league score changes.
 */
package app.di7

import android.app.Application
import achievements2.AchievementsRepository
import consent2.ConsentManager
import app.store.AppEventsRepository
import app.store.AppInfoRepository
import app.billing2.BillingManager
import app.campaign.CampaignFinder
import app.consent2.GdprConsent
import app.consent4.EventTracker
import app.core.ScopedContextStore
import app.di.TetrisGameRepository
import app.factories.BoosterManager
import remoteconfig.FeaturesRepository
import app.functions2.GaladrielRepository
import app.game.json.GameStatsManager
import app.league.LeagueManager
import app.league.PointsRepository
import app.navigation.ScreenRouter
import app.notifications.NotificationScheduler
import app.popup.CampaignPresenter
import preferences.AppPreferences
import app.gamestate.LocalStore
import app.resources.ResourceProvider
import app.lifecycle.Clock
import app.lifecycle.ForegroundManager
import app.shop.purchase.PurchaseFlow
import app.sound.SoundManager
import app.state.FullnessRepository
import app.shop2.ShopRepository
import app.support.ActiveRequestCounter
import app.support.ActivityTracker
import app.support.FragmentStateTracker
import app.support.LoadingState
import app.sync.StateSyncManager
import app.theme.NumberColors
import tutorialdata.TutorialRepository
import com.obnenor.advertizer.Advertizer
import com.obnenor.numberama.app.navigation.LifecycleAwareNavigationHolder
import com.obnenor.numberama.company_promo.BooleanStateHolder
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusManager
import com.obnenor.numberama.wordle.model.WordleFeatures
import client.TalvotixClient
import di.game.GameStateRepositoryImpl
import javax.inject.Named
import javax.inject.Singleton
import rewards.RewardAdManager
import promo.ComebackBonusManager
import christmas.tle.ChristmasTleController
import app.session.SessionTracker
import app.sound.BackgroundMusic
import com.obnenor.numberama.app.App
import extensions.observeState
import app.league.GenerateLeaguesFunction

@Singleton
interface AppComponent {
    val application: Application

    @get:Named("appScope")
    val appScope: NumberColors

    @get:Named("ioDispatcher")
    val ioDispatcher: NumberColors

    @get:Named("mainDispatcher")
    val mainDispatcher: NumberColors

    @get:Named("defaultDispatcher")
    val defaultDispatcher: NumberColors

    val numberColors: NumberColors

    val appInfoRepository: AppInfoRepository

    val preferences: AppPreferences

    val remoteSettings: PurchaseFlow

    val foregroundManager: ForegroundManager

    val appAnalytics: EventTracker

    val sessionTracker: Clock

    val talvotix: TalvotixClient

    val gdprRepository: GdprConsent

    val navigationHolder: LifecycleAwareNavigationHolder

    /**
     * Has the same type as activeRequestCounter and no qualifier. Only the property name differs.
     */
    val deeplinkHandler: ActiveRequestCounter

    val activeRequestCounter: ActiveRequestCounter

    val activityTracker: ActivityTracker

    val loadingState: LoadingState

    val syncManager: StateSyncManager

    val featuresRepository: FeaturesRepository

    val devSettingsRepository: FullnessRepository

    val remoteConfig: CampaignPresenter

    val ftuePreferences: ScopedContextStore

    val sessionRepository: FragmentStateTracker

    val progressRepository: GameStatsManager

    val classicRandomGameRepository: LocalStore

    val classicGameNineteenRepository: GameStateRepositoryImpl

    val tetrisGameRepository: TetrisGameRepository

    val playerProgressManager: PointsRepository

    val notificationRepository: ShopRepository

    val achievementsRepository: AchievementsRepository

    val boosterManager: BoosterManager

    val wordleRepository: WordleFeatures

    val gameStateManager: ComebackBonusManager

    val dailyFreeBonusManager: FreeDailyBonusManager

    val soundPlayer: SoundManager

    val billingManager: BillingManager

    val advertizer: Advertizer

    /**
     * Both rankingManager and notificationScheduler expose a NotificationScheduler under different
     * names.
     */
    val rankingManager: NotificationScheduler

    val galadrielRepository: GaladrielRepository

    val notificationScheduler: NotificationScheduler

    /**
     * Both connectivityMonitor and tleManager expose a ChristmasTleController.
     */
    val connectivityMonitor: ChristmasTleController

    val tleManager: ChristmasTleController

    val companyPromoObserver: BooleanStateHolder

    val hapticFeedback: ScreenRouter

    val pointsManager: LeagueManager

    val bannerManager: AppEventsRepository

    val hintRepository: ResourceProvider

    val campaignsInteractor: RewardAdManager

    val adManager: ConsentManager

    val localStorage: CampaignFinder

    val tutorialRepository: TutorialRepository

    /** Whether a game was started in this install (the game trackers set it, notifications read it). */
    val gameStateObserver: game.GameStateObserver

    /**
     * What App.onCreate starts, by the role it plays there.
     */
    fun inject(app: App)

    /**
     * These function accessors return types that are also exposed as properties above. Kotlin
     * gives the properties getX getters, so the two forms do not clash. Note that
     * campaignsTracker() returns the TalvotixClient type.
     */
    fun activityTracker(): ActivityTracker

    fun billing(): BillingManager

    fun campaignsTracker(): TalvotixClient

    fun appState(): ForegroundManager

    fun tweaks(): FeaturesRepository

    fun consent(): ConsentManager

    fun purchaseFlow(): PurchaseFlow

    fun soundManager(): SoundManager

    fun backgroundMusic(): BackgroundMusic

    fun sessionManager(): SessionTracker

    fun prefs(): AppInfoRepository

    fun dailyBonus(): FreeDailyBonusManager
}

/**
 * The cloud sync of the player's progress for the app's lifetime (App starts it through
 * WordleFeatures.get(this).progressTracker()): coming to the foreground syncs the saved progress
 * in, going to the background saves this device's progress; saving reports nothing back.
 */
class ProgressSyncObserver(
    private val syncManager: StateSyncManager,
    private val foregroundManager: ForegroundManager,
) {
    /**
     * Registers one observation per call. Each further call adds another listener on the
     * foreground state.
     */
    fun observe() {
        // A true flag pulls the stored progress in through syncState. A false flag pushes local
        // progress out, and the two empty lambdas discard both outcomes of saveState.
        foregroundManager.observeState { foreground ->
            if (foreground) syncManager.syncState() else syncManager.saveState({}, {})
        }
    }
}

/**
 * Builds the league levels from the remote config's bottom-league score, now and after each config
 * change (App starts it through WordleFeatures.get(this).levels()). LeagueManager.observeStatus
 * emits nothing until the levels exist.
 */
class LeagueLevelsObserver(
    private val featuresRepository: FeaturesRepository,
    private val leagueManager: LeagueManager,
) {
    fun observe() {
        // One generator is built per observe() call and reused for every score that is emitted.
        val generateLeagues = GenerateLeaguesFunction(leagueManager)
        // distinctUntilChanged skips repeats, so a score sequence of 500, 500, 800 rebuilds the
        // leagues twice, once for 500 and once for 800.
        featuresRepository.observeOption { sausageLeagueScore }
            .distinctUntilChanged()
            .subscribe { maxPoints -> generateLeagues(maxPoints) }
    }
}

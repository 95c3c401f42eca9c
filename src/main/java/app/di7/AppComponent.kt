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
import app.crash.CrashReporter
import app.device.LocalizationHelper
import app.device.RewardedShopItem
import app.di.TetrisGameRepository
import app.factories.BoosterManager
import remoteconfig.FeaturesRepository
import app.firebase.FirebaseManager
import app.functions2.GaladrielRepository
import app.game.json.GameStatsManager
import app.league.LeagueManager
import app.league.PointsRepository
import app.leaguegame.LeagueGameManager
import app.navigation.ScreenRouter
import app.notifications.NotificationScheduler
import app.popup.CampaignPresenter
import preferences.AppPreferences
import app.gamestate.LocalStore
import app.reminders.NotificationHelper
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
import rewards.CampaignsRepository
import rewards.RewardAdManager
import promo.ComebackBonusManager

@Singleton
interface AppComponent {
    fun getApplication(): Application

    @Named("appScope")
    fun getAppScope(): NumberColors

    @Named("ioDispatcher")
    fun getIoDispatcher(): NumberColors

    @Named("mainDispatcher")
    fun getMainDispatcher(): NumberColors

    @Named("defaultDispatcher")
    fun getDefaultDispatcher(): NumberColors

    fun getAppInfoRepository(): AppInfoRepository

    fun getPreferences(): AppPreferences

    fun getRemoteSettings(): PurchaseFlow

    fun getLocalizationHelper(): LocalizationHelper

    fun getForegroundManager(): ForegroundManager

    fun getAppAnalytics(): EventTracker

    fun getSessionTracker(): Clock

    fun getTalvotix(): TalvotixClient

    fun getCrashReporter(): CrashReporter

    fun getGdprRepository(): GdprConsent

    fun getNavigationHolder(): LifecycleAwareNavigationHolder

    fun getDeeplinkHandler(): ActiveRequestCounter

    fun getActivityTracker(): ActivityTracker

    fun getLoadingState(): LoadingState

    fun getSyncManager(): StateSyncManager

    fun getFeaturesRepository(): FeaturesRepository

    fun getDevSettingsRepository(): FullnessRepository

    fun getRemoteConfig(): CampaignPresenter

    fun getFtuePreferences(): ScopedContextStore

    fun getSessionRepository(): FragmentStateTracker

    /**
     * GameStatsManager is also one of the three sources bundled into SyncDependencies for state
     * sync.
     */
    fun getProgressRepository(): GameStatsManager

    fun getClassicRandomGameRepository(): LocalStore

    /**
     * The classic, random and tetris game repositories are exposed one by one; PointsRepository
     * takes all three together.
     */
    fun getClassicGameNineteenRepository(): GameStateRepositoryImpl

    fun getTetrisGameRepository(): TetrisGameRepository

    fun getPlayerProgressManager(): PointsRepository

    fun getNotificationRepository(): ShopRepository

    fun getAchievementsRepository(): AchievementsRepository

    /**
     * BoosterManager is shared by sync, league and comeback-bonus code, so it must not depend back
     * on any of them.
     */
    fun getBoosterManager(): BoosterManager

    fun getWordleRepository(): WordleFeatures

    fun getGameStateManager(): ComebackBonusManager

    fun getDailyFreeBonusManager(): FreeDailyBonusManager

    fun getSoundPlayer(): SoundManager

    fun getBillingManager(): BillingManager

    fun getFirebaseManager(): FirebaseManager

    /**
     * Building the Advertizer reads the AppLovin user id from AppInfoRepository, so that
     * repository must be ready first.
     */
    fun getAdvertizer(): Advertizer

    fun getRankingManager(): NotificationScheduler

    fun getGaladrielRepository(): GaladrielRepository

    fun getNotificationScheduler(): NotificationHelper

    fun getCampaignsRepository(): CampaignsRepository

    fun getConnectivityMonitor(): RewardedShopItem

    fun getCompanyPromoObserver(): BooleanStateHolder

    fun getHapticFeedback(): ScreenRouter

    fun getPointsManager(): LeagueManager

    fun getBannerManager(): AppEventsRepository

    fun getHintRepository(): ResourceProvider

    fun getCampaignsInteractor(): RewardAdManager

    fun getAdManager(): ConsentManager

    fun getLeagueGameManager(): LeagueGameManager

    fun getLocalStorage(): CampaignFinder

    fun getTutorialRepository(): TutorialRepository
}

/*
 * Lists the app-wide objects a notification service reads from the app graph, each as a getter
 * with no arguments; the service gets an object by calling its getter instead of having it
 * injected. Each getter only names a type, so whether repeated calls return one shared instance or
 * new ones is up to the component that implements this interface.
 */
package app.di6

import achievements2.AchievementsRepository
import android.app.Application
import app.billing2.BillingManager
import app.campaign.CampaignFinder
import app.consent2.GdprConsent
import app.consent4.EventTracker
import app.core.ScopedContextStore
import app.factories.BoosterManager
import app.functions2.GaladrielRepository
import app.game.json.GameStatsManager
import app.gamestate.LocalStore
import app.league.LeagueManager
import app.league.PointsRepository
import app.notifications.NotificationScheduler
import app.popup.CampaignPresenter
import app.resources.ResourceProvider
import app.shop.purchase.PurchaseFlow
import app.shop2.ShopRepository
import app.sound.SoundManager
import app.state.FullnessRepository
import app.store.AppInfoRepository
import app.support.ActiveRequestCounter
import app.support.ActivityTracker
import app.support.LoadingState
import app.sync.StateSyncManager
import app.theme.NumberColors
import com.obnenor.advertizer.Advertizer
import com.obnenor.numberama.app.navigation.LifecycleAwareNavigationHolder
import di.game.GameStateRepositoryImpl
import remoteconfig.FeaturesRepository
import rewards.RewardAdManager
import tutorialdata.TutorialRepository

/**
 * What a notification service takes from the app graph (AppComponentDelegate answers it from the
 * app component).
 */
interface ServiceComponent {
    fun leagueManager(): LeagueManager
    fun resourceProvider(): ResourceProvider
    fun shopRepository(): ShopRepository
    fun fullnessRepository(): FullnessRepository
    fun achievementsRepository(): AchievementsRepository
    fun boosterManager(): BoosterManager
    fun localStore(): LocalStore
    /**
     * Billing and the purchase flow are separate getters; a caller that starts a purchase needs
     * both, as PurchaseDependencies groups them.
     */
    fun billingManager(): BillingManager
    fun advertizer(): Advertizer
    fun featuresRepository(): FeaturesRepository
    fun stateSyncManager(): StateSyncManager
    fun tutorialRepository(): TutorialRepository
    fun appInfoRepository(): AppInfoRepository
    fun purchaseFlow(): PurchaseFlow
    fun loadingState(): LoadingState
    fun eventTracker(): EventTracker
    fun rewardAdManager(): RewardAdManager
    fun campaignFinder(): CampaignFinder
    fun gdprConsent(): GdprConsent
    fun soundManager(): SoundManager
    fun navigationHolder(): LifecycleAwareNavigationHolder
    fun notificationScheduler(): NotificationScheduler
    fun scopedContextStore(): ScopedContextStore
    fun activeRequestCounter(): ActiveRequestCounter
    fun galadrielRepository(): GaladrielRepository
    fun activityTracker(): ActivityTracker
    fun numberColors(): NumberColors
    fun gameStatsManager(): GameStatsManager
    /**
     * The Application object, for service code that needs an application-wide Context.
     */
    fun application(): Application
    /**
     * Returns the concrete GameStateRepositoryImpl class, so callers see all of its public members
     * and depend on that class directly.
     */
    fun gameStateRepository(): GameStateRepositoryImpl
    fun campaignPresenter(): CampaignPresenter
    fun pointsRepository(): PointsRepository
}

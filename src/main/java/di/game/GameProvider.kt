/*
 * Holds five small providers, each of which builds or fetches one object on every get(). They
 * either construct it from other providers' values, read it from a component, or read it from
 * fragment arguments. None of them keeps its result between calls.
 */
package di.game

import dagger.internal.Preconditions
import app.analytics.AnalyticsRepository
import app.billing2.BillingManager
import app.di4.MainComponent
import app.di7.AppModule
import app.playable.PlayableScreenModule
import preferences.AppPreferences
import app.rewards.RewardedShopItem
import app.shop.purchase.PurchaseFlow
import app.support.LoadingState
import app.consent4.EventTracker
import com.obnenor.numberama.activity.campaigns.inapps.playable.PlayableScreenParams
import javax.inject.Provider

class GameProvider(
    private val appModule: AppModule,
    private val analytics: Provider<EventTracker>,
    private val analyticsRepository: Provider<AnalyticsRepository>,
    private val billingManager: Provider<BillingManager>
): Provider<PurchaseFlow> {

    /**
     * The tracker, analytics repository and billing manager are taken from their providers in that
     * order, matching PurchaseFlow's constructor order.
     */
    override fun get() = PurchaseFlow(
        analytics.get(),
        analyticsRepository.get(),
        billingManager.get()
    )
}
class GameProvider3(
    private val mainComponent: MainComponent
): Provider<RewardedShopItem> {

    override fun get(): RewardedShopItem {
        val item = mainComponent.rewardedShopItem()
        // Throws if the component returns null, so this provider never hands out a null item.
        Preconditions.checkNotNullFromComponent(item)
        return item
    }
}
class GameProvider4(
    private val module: PlayableScreenModule
): Provider<PlayableScreenParams> {

    /**
     * Throws if the fragment has no arguments. If nothing is stored under "arg_params", the cast
     * of null to the non-null type also throws.
     */
    override fun get() = module.fragment.requireArguments().getSerializable("arg_params") as PlayableScreenParams
}
class GameProvider5(
    private val appModule: AppModule
): Provider<LoadingState> {

    /**
     * Each call returns a new, independent LoadingState.
     */
    override fun get() = LoadingState()
}
class GameProvider2(
    private val prefsProvider: Provider<AppPreferences>
): Provider<ClassicGameMode> {

    /**
     * Builds a new ClassicGameMode on each call around the current preferences instance.
     */
    override fun get() = ClassicGameMode(prefsProvider.get())
}

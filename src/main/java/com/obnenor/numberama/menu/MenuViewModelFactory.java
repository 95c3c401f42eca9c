/*
 * Wires the main menu's view model from seventeen dependency providers, covering routing, remote
 * features, event tracking, billing, campaigns, the shop, leagues, stats, connectivity, game
 * stats, scoped context, foreground tracking, tutorial hand state and app events. The constructor
 * takes concrete factory classes and stores each under a Provider of the type it yields. get()
 * asks every provider for an instance and hands them to MenuViewModel in constructor order.
 * Nothing is cached here, so each get() builds a new view model and repeats all seventeen lookups.
 */
package com.obnenor.numberama.menu;

import app.functions2.GaladrielRepository;
import app.navigation.ScreenRouter;
import app.consent4.EventTracker;
import app.campaign.CampaignFinder;
import app.league.LeagueManager;
import connectivity.ConnectivityMonitor;
import app.game.json.GameStatsManager;
import app.core.ScopedContextStore;

import app.store.AppInfoRepository;
import app.store.AppEventsRepository;
import remoteconfig.FeaturesRepository;
import app.billing2.BillingManager;
import app.shop.christmas.GameShopInteractor;
import shop.GameShopInteractorFactory;
import app.lifecycle.ForegroundManager;

import factories.AppEventsRepositoryFactory;
import factories.CampaignFinderFactory;
import factories.FeaturesRepositoryFactory;
import factories.GaladrielRepositoryFactory;
import factories.GameStatsManagerFactory;

import managers.BillingManagerFactory;
import managers.ConnectivityMonitorFactory;
import managers.ForegroundManagerFactory;
import app.di7.LeagueManagerFactory;
import managers.ScopedContextStoreFactory;

import providers.AppInfoRepositoryFactory;
import providers.EventTrackerFactory;

import routing.ScreenRouterFactory;

import com.obnenor.numberama.stats.FacebookLoginManager;
import com.obnenor.numberama.stats.StatsRepository;
import com.obnenor.numberama.stats.StatsRepositoryFactory;
import com.obnenor.numberama.stats.StatsServiceFactory;

import javax.inject.Provider;

public final class MenuViewModelFactory implements Provider {
    /**
     * Supplies the LeagueManager, the eighth argument.
     */
    public final Provider<LeagueManager> analyticsProvider;
    public final Provider<AppInfoRepository> appInfoRepositoryProvider;
    public final Provider<FeaturesRepository> configRepositoryProvider;
    /**
     * Supplies the GameShopInteractor, the sixth argument.
     */
    public final Provider<GameShopInteractor> dialogsProvider;
    /**
     * Filled from StatsRepositoryFactory; yields the FacebookLoginManager, the ninth argument.
     */
    public final Provider<FacebookLoginManager> fbLoginManagerProvider;
    public final Provider<GaladrielRepository> galadrielRepositoryProvider;
    /**
     * Supplies the GameStatsManager, the thirteenth argument.
     */
    public final Provider<GameStatsManager> inventoryProvider;
    /**
     * Supplies the TutorialHandState that MenuRepositoryFactory builds, the sixteenth argument.
     */
    public final Provider<TutorialHandState> navigationProvider;
    /**
     * Supplies the EventTracker, the third argument.
     */
    public final Provider<EventTracker> preferencesProvider;
    /**
     * Supplies the ScopedContextStore, the fourteenth argument.
     */
    public final Provider<ScopedContextStore> progressProvider;
    /**
     * Supplies the ConnectivityMonitor, the twelfth argument.
     */
    public final Provider<ConnectivityMonitor> purchaseProvider;
    /**
     * Supplies the CampaignFinder, the fifth argument.
     */
    public final Provider<CampaignFinder> rewardRepositoryProvider;
    /**
     * Supplies the BillingManager, the fourth argument.
     */
    public final Provider<BillingManager> sessionProvider;
    /**
     * Supplies the ForegroundManager, the fifteenth argument.
     */
    public final Provider<ForegroundManager> sharedStateProvider;
    /**
     * Filled from StatsServiceFactory; yields the StatsRepository, the eleventh argument.
     */
    public final Provider<StatsRepository> statsRepositoryProvider;
    /**
     * Supplies the AppEventsRepository, the last argument.
     */
    public final Provider<AppEventsRepository> tutorialProvider;
    /**
     * Supplies the ScreenRouter, the first argument.
     */
    public final Provider<ScreenRouter> userRepositoryProvider;

    public MenuViewModelFactory(
            ScreenRouterFactory screenRouterFactory,
            FeaturesRepositoryFactory featuresRepositoryFactory,
            EventTrackerFactory eventTrackerFactory,
            BillingManagerFactory billingManagerFactory,
            CampaignFinderFactory campaignFinderFactory,
            GameShopInteractorFactory gameShopInteractorFactory,
            GaladrielRepositoryFactory galadrielRepositoryFactory,
            LeagueManagerFactory leagueManagerFactory,
            StatsRepositoryFactory statsRepositoryFactory,
            AppInfoRepositoryFactory appInfoRepositoryFactory,
            StatsServiceFactory statsServiceFactory,
            ConnectivityMonitorFactory connectivityMonitorFactory,
            GameStatsManagerFactory gameStatsManagerFactory,
            ScopedContextStoreFactory scopedContextStoreFactory,
            ForegroundManagerFactory foregroundManagerFactory,
            MenuRepositoryFactory menuRepositoryFactory,
            AppEventsRepositoryFactory appEventsRepositoryFactory) {

        // Parameter position, this assignment block and the argument order in get() all line up
        // one to one, so reorder the three together or the view model gets its dependencies in the
        // wrong slots.
        this.userRepositoryProvider = screenRouterFactory;
        this.configRepositoryProvider = featuresRepositoryFactory;
        this.preferencesProvider = eventTrackerFactory;
        this.sessionProvider = billingManagerFactory;
        this.rewardRepositoryProvider = campaignFinderFactory;
        this.dialogsProvider = gameShopInteractorFactory;
        this.galadrielRepositoryProvider = galadrielRepositoryFactory;
        this.analyticsProvider = leagueManagerFactory;
        this.fbLoginManagerProvider = statsRepositoryFactory;
        this.appInfoRepositoryProvider = appInfoRepositoryFactory;
        this.statsRepositoryProvider = statsServiceFactory;
        this.purchaseProvider = connectivityMonitorFactory;
        this.inventoryProvider = gameStatsManagerFactory;
        this.progressProvider = scopedContextStoreFactory;
        this.sharedStateProvider = foregroundManagerFactory;
        this.navigationProvider = menuRepositoryFactory;
        this.tutorialProvider = appEventsRepositoryFactory;
    }

    @Override
    public final Object get() {
        return new MenuViewModel(
                this.userRepositoryProvider.get(),
                this.configRepositoryProvider.get(),
                this.preferencesProvider.get(),
                this.sessionProvider.get(),
                this.rewardRepositoryProvider.get(),
                this.dialogsProvider.get(),
                this.galadrielRepositoryProvider.get(),
                this.analyticsProvider.get(),
                this.fbLoginManagerProvider.get(),
                this.appInfoRepositoryProvider.get(),
                this.statsRepositoryProvider.get(),
                this.purchaseProvider.get(),
                this.inventoryProvider.get(),
                this.progressProvider.get(),
                this.sharedStateProvider.get(),
                this.navigationProvider.get(),
                this.tutorialProvider.get());
    }
}

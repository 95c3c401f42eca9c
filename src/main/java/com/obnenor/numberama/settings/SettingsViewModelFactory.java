/*
 * Constructs a SettingsViewModel from eight dependency providers: app info, screen routing, stats,
 * the login manager, event tracking, campaigns, state sync and consent flow. The constructor takes
 * concrete binding, module and factory classes and stores each under a Provider of the type it
 * yields. get() fetches one instance from each provider per call and passes them in constructor
 * parameter order.
 */
package com.obnenor.numberama.settings;

import app.navigation.ScreenRouter;
import app.consent4.EventTracker;
import app.sync.StateSyncManager;

import app.store.AppInfoRepository;
import activities.ActivityProviderFactory;

import services.StateSyncManagerFactory;

import bindings.AppInfoBinding;
import bindings.EventTrackerBinding;

import appmodule.ConsentFlowControllerModule;
import appmodule.ScreenRouterModule;

import com.obnenor.numberama.activity.campaigns.CampaignsPresenter;
import com.obnenor.numberama.consent.ConsentFlowController;
import com.obnenor.numberama.stats.FacebookLoginManager;
import com.obnenor.numberama.stats.StatsRepository;
import com.obnenor.numberama.stats.StatsRepositoryFactory;
import com.obnenor.numberama.stats.StatsServiceFactory;

import javax.inject.Provider;

public final class SettingsViewModelFactory implements Provider {
    public final Provider<AppInfoRepository> appInfoRepositoryProvider;
    /**
     * Filled from activityProviderFactory; yields the CampaignsPresenter, the sixth argument.
     */
    public final Provider<CampaignsPresenter> campaignsProvider;
    public final Provider<ConsentFlowController> consentControllerProvider;
    public final Provider<FacebookLoginManager> fbLoginManagerProvider;
    /**
     * Supplies the StateSyncManager, the seventh argument.
     */
    public final Provider<StateSyncManager> networkProvider;
    /**
     * Supplies the EventTracker, the fifth argument.
     */
    public final Provider<EventTracker> preferencesProvider;
    public final Provider<StatsRepository> statsRepositoryProvider;
    /**
     * Supplies the ScreenRouter, the second argument.
     */
    public final Provider<ScreenRouter> userRepositoryProvider;

    public SettingsViewModelFactory(
            AppInfoBinding appInfoBinding,
            ScreenRouterModule screenRouterModule,
            StatsServiceFactory statsServiceFactory,
            StatsRepositoryFactory statsRepositoryFactory,
            EventTrackerBinding eventTrackerBinding,
            ActivityProviderFactory activityProviderFactory,
            StateSyncManagerFactory stateSyncManagerFactory,
            ConsentFlowControllerModule consentFlowControllerModule) {

        this.appInfoRepositoryProvider = appInfoBinding;
        this.userRepositoryProvider = screenRouterModule;
        // StatsServiceFactory fills the StatsRepository slot and StatsRepositoryFactory fills the
        // FacebookLoginManager slot. Swapping them puts the wrong objects in the third and fourth
        // arguments.
        this.statsRepositoryProvider = statsServiceFactory;
        this.fbLoginManagerProvider = statsRepositoryFactory;
        this.preferencesProvider = eventTrackerBinding;
        this.campaignsProvider = activityProviderFactory;
        this.networkProvider = stateSyncManagerFactory;
        this.consentControllerProvider = consentFlowControllerModule;
    }

    @Override
    public final Object get() {
        return new SettingsViewModel(
                this.appInfoRepositoryProvider.get(),
                this.userRepositoryProvider.get(),
                this.statsRepositoryProvider.get(),
                this.fbLoginManagerProvider.get(),
                this.preferencesProvider.get(),
                this.campaignsProvider.get(),
                this.networkProvider.get(),
                this.consentControllerProvider.get());
    }
}

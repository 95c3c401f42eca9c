/*
 * Builds a new StatsViewModel on each get() from ten providers. statsService must be a
 * StatsServiceFactory and repository a StatsRepositoryFactory. One get() therefore creates a
 * StatsRepository, which builds its own FacebookLoginManager, plus a second FacebookLoginManager
 * passed straight to the view model. That is two FacebookLoginManager constructions per view
 * model, and the two instances are not shared.
 */
package com.obnenor.numberama.stats;

import app.functions2.GaladrielRepository;
import app.sync.StateSyncManager;
import app.consent4.EventTracker;
import app.navigation.ScreenRouter;
import app.league.LeagueManager;
import app.campaign.CampaignFinder;
import app.inject.BundleProvider;
import app.inject.ScreenProvider;
import inject.DependencyModules;
import inject.DisplayUtils;
import app.inject.Store;
import inject.CampaignFinderSource;
import inject.CampaignRules;
import app.inject.DependencyProvider;

import popup.PopupType;

import remoteconfig.FeaturesRepository;

import javax.inject.Provider;

public final class StatsViewModelFactory implements Provider {

    public final Provider<StatsRepository> statsService;
    public final Provider<ScreenRouter> state;
    public final Provider<FacebookLoginManager> repository;
    public final Provider<EventTracker> prefs;
    public final Provider<LeagueManager> logger;
    public final Provider<GaladrielRepository> config;
    public final Provider<PopupType> formatter;
    public final Provider<CampaignFinder> strings;
    public final Provider<StateSyncManager> api;
    public final Provider<FeaturesRepository> navigation;

    public StatsViewModelFactory(
        StatsServiceFactory statsService,
        BundleProvider state,
        StatsRepositoryFactory repository,
        ScreenProvider prefs,
        DependencyModules logger,
        DisplayUtils config,
        Store formatter,
        CampaignFinderSource strings,
        CampaignRules api,
        DependencyProvider navigation
    ) {
        // The other constructor parameters are concrete classes stored in Provider fields, so each
        // must implement Provider for the value type its field declares.
        this.statsService = statsService;
        this.state = state;
        this.repository = repository;
        this.prefs = prefs;
        this.logger = logger;
        this.config = config;
        this.formatter = formatter;
        this.strings = strings;
        this.api = api;
        this.navigation = navigation;
    }

    @Override
    public final Object get()  {
        // Provider calls run in argument order, so statsService.get() builds the repository chain
        // before repository.get() builds the separate FacebookLoginManager.
        return new StatsViewModel(
            this.statsService.get(),
            this.state.get(),
            this.repository.get(),
            this.prefs.get(),
            this.logger.get(),
            this.config.get(),
            this.formatter.get(),
            this.strings.get(),
            this.api.get(),
            this.navigation.get()
        );
    }
}

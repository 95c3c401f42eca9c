package com.obnenor.numberama.stats;

import app.store.AppInfoRepository;

import app.functions2.GaladrielRepository;
import app.league.LeagueManager;
import app.league.PointsRepository;

import android.app.Application;

import country.UserCountrySource;

import javax.inject.Provider;

import achievements.AchievementsRepository;

/**
 * Builds a new StatsRepository on each get() from eight providers. Most constructor parameters are
 * raw Provider values assigned to typed fields, so a provider yielding the wrong type fails only
 * when its value reaches the StatsRepository constructor.
 */
public final class StatsServiceFactory implements Provider {

    public final Provider<Application> application;
    public final Provider<GaladrielRepository> config;
    public final Provider<AppInfoRepository> cache;
    public final Provider<FacebookLoginManager> repository;
    public final Provider<PointsRepository> session;
    public final Provider<UserCountryManager> tracker;
    public final Provider<AchievementsRepository> preferences;
    public final Provider<LeagueManager> logger;

    public StatsServiceFactory(
        Provider application,
        Provider config,
        Provider cache,
        StatsRepositoryFactory repository,
        Provider session,
        UserCountrySource tracker,
        Provider preferences,
        Provider logger
    ) {
        this.application = application;
        this.config = config;
        this.cache = cache;
        // Requiring StatsRepositoryFactory here means every get() also builds a fresh
        // FacebookLoginManager for the repository it creates.
        this.repository = repository;
        this.session = session;
        this.tracker = tracker;
        this.preferences = preferences;
        this.logger = logger;
    }

    @Override
    public final Object get()  {
        // Arguments follow StatsRepository's constructor order. For example, the fourth one comes
        // from StatsRepositoryFactory and the sixth from the UserCountrySource passed as tracker.
        return new StatsRepository(
            this.application.get(),
            this.config.get(),
            this.cache.get(),
            this.repository.get(),
            this.session.get(),
            this.tracker.get(),
            this.preferences.get(),
            this.logger.get()
        );
    }
}

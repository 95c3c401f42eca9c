/*
 * Produces a TutorialHandState, not a repository, from the app-info and features repositories,
 * fetching both on every get() call. MenuViewModelFactory takes it as the source of its
 * TutorialHandState argument.
 */
package com.obnenor.numberama.menu;

import app.store.AppInfoRepository;
import remoteconfig.FeaturesRepository;

import javax.inject.Provider;

public final class MenuRepositoryFactory implements Provider {
    public final Provider<AppInfoRepository> appInfoRepositoryProvider;
    public final Provider<FeaturesRepository> configRepositoryProvider;

    public MenuRepositoryFactory(Provider<AppInfoRepository> appInfoRepositoryProvider1, Provider<FeaturesRepository> configRepositoryProvider2) {
        this.appInfoRepositoryProvider = appInfoRepositoryProvider1;
        this.configRepositoryProvider = configRepositoryProvider2;
    }

    @Override
    public final Object get() {
        return new TutorialHandState(this.appInfoRepositoryProvider.get(), this.configRepositoryProvider.get());
    }
}

/*
 * Builds a GdprViewModel on demand from three injected providers: consent, screen router and app
 * info. Every get() call asks each provider for a value, so whether these dependencies are shared
 * is up to the providers, not this class.
 */
package com.obnenor.numberama.gdpr;

import app.consent2.GdprConsent;
import app.navigation.ScreenRouter;

import app.store.AppInfoRepository;

import javax.inject.Provider;

public final class GdprViewModelFactory implements Provider {
    public final Provider<GdprConsent> configProvider;
    public final Provider<AppInfoRepository> appInfoRepository;
    /**
     * Supplies the ScreenRouter, which get() passes as the second constructor argument.
     */
    public final Provider<ScreenRouter> repositoryProvider;

    public GdprViewModelFactory(Provider<GdprConsent> configProvider, Provider<ScreenRouter> repositoryProvider, Provider<AppInfoRepository> appInfoRepository) {
        this.configProvider = configProvider;
        this.repositoryProvider = repositoryProvider;
        this.appInfoRepository = appInfoRepository;
    }

    @Override
    public final Object get() {
        return new GdprViewModel(this.configProvider.get(), this.repositoryProvider.get(), this.appInfoRepository.get());
    }
}

/*
 * Creates a LoginViewModel from seven providers. The constructor parameters are raw Provider
 * types, so a wrongly bound provider is only caught as a ClassCastException when get() unwraps its
 * value. Each get() call fetches a value from every provider and passes them in this order:
 * router, login manager, event tracker, app info, Galadriel repository, sync manager, features.
 */
package com.obnenor.numberama.login;

import app.functions2.GaladrielRepository;
import app.navigation.ScreenRouter;
import app.consent4.EventTracker;
import app.sync.StateSyncManager;

import app.store.AppInfoRepository;
import remoteconfig.FeaturesRepository;


import com.obnenor.numberama.stats.FacebookLoginManager;

import javax.inject.Provider;

public final class LoginViewModelFactory implements Provider {
    public final Provider<AppInfoRepository> appInfoRepository;
    public final Provider<FeaturesRepository> configRepository;
    public final Provider<FacebookLoginManager> fbLoginManagerProvider;
    public final Provider<GaladrielRepository> galadrielRepositoryProvider;
    public final Provider<StateSyncManager> networkProvider;
    public final Provider<EventTracker> preferencesProvider;
    public final Provider<ScreenRouter> userRepository;

    /**
     * Position decides each provider's role. The second argument becomes the FacebookLoginManager
     * source, the third the EventTracker source and the sixth the StateSyncManager source.
     */
    public LoginViewModelFactory(Provider screenRouterProvider, Provider statsRepositoryFactory, Provider eventTrackerProvider, Provider appInfoStoreProvider, Provider galadrielRepositoryProvider, Provider stateSyncManagerProvider, Provider featuresRepositoryProvider) {
        this.userRepository = screenRouterProvider;
        this.fbLoginManagerProvider = statsRepositoryFactory;
        this.preferencesProvider = eventTrackerProvider;
        this.appInfoRepository = appInfoStoreProvider;
        this.galadrielRepositoryProvider = galadrielRepositoryProvider;
        this.networkProvider = stateSyncManagerProvider;
        this.configRepository = featuresRepositoryProvider;
    }

    @Override
    public final Object get() {
        return new LoginViewModel(
                this.userRepository.get(),
                this.fbLoginManagerProvider.get(),
                this.preferencesProvider.get(),
                this.appInfoRepository.get(),
                this.galadrielRepositoryProvider.get(),
                this.networkProvider.get(),
                this.configRepository.get());
    }
}

/*
 * Builds a new GaladrielRepository on every get call from three injected providers. Each
 * dependency is resolved at that moment and is not cached here.
 */
package app.functions2;

import app.functions.Settings2;
import app.inject.PrizeContinueListener;
import javax.inject.Provider;
import app.modules.Module;

public final class DependencyProvider implements Provider {
    public final Provider<PrefsDataSource> prefsDataSourceProvider;
    public final Provider<Config> configProvider;
    public final Provider<Settings2> settingsProvider;

    /**
     * The first two arguments are stored as the prefs-source and config providers, so their
     * objects must serve those types when get runs.
     */
    public DependencyProvider(Module module, PrizeContinueListener prizeContinueListener, Provider settingsProvider) {
        prefsDataSourceProvider = module;
        configProvider = prizeContinueListener;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        // All three providers are asked again on each call, so their own scoping decides whether
        // instances are shared between repositories.
        PrefsDataSource prefsDataSource = prefsDataSourceProvider.get();
        Config config = configProvider.get();
        Settings2 settings = settingsProvider.get();
        return new GaladrielRepository(prefsDataSource, config, settings);
    }
}

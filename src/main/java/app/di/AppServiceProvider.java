/*
 * Each get builds a new TetrisGameFileDataSource from the application and the NumberColors. Both
 * come from providers that are queried only when get runs, not at construction.
 */
package app.di;

import android.app.Application;

import app.theme.NumberColors;

import javax.inject.Provider;

public final class AppServiceProvider implements Provider {
    public final Provider<Application> applicationProvider;
    public final Provider<NumberColors> configProvider;

    public AppServiceProvider(Provider<Application> applicationProvider, Provider<NumberColors> configProvider) {
        this.applicationProvider = applicationProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {

        return new TetrisGameFileDataSource(applicationProvider.get(), configProvider.get());
    }
}

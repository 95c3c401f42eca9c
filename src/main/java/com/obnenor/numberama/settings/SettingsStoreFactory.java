/*
 * Produces SettingsDependencies from the Application and the app-info repository. Both are fetched
 * from their providers on every get() call, so each call returns a new object.
 */
package com.obnenor.numberama.settings;

import android.app.Application;

import app.store.AppInfoRepository;

import javax.inject.Provider;

public final class SettingsStoreFactory implements Provider {
    public final Provider<Application> applicationProvider;
    public final Provider<AppInfoRepository> appInfoRepositoryProvider;

    public SettingsStoreFactory(Provider<Application> applicationProvider1, Provider<AppInfoRepository> appInfoRepositoryProvider2) {
        this.applicationProvider = applicationProvider1;
        this.appInfoRepositoryProvider = appInfoRepositoryProvider2;
    }

    @Override
    public final Object get() {
        return new SettingsDependencies(this.applicationProvider.get(), this.appInfoRepositoryProvider.get());
    }
}

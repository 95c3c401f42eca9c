/*
 * Supplies ShopItemsBuilder instances for injection by reading four providers on each get() call
 * and passing their values to a new builder. The constructor takes specific factory types but
 * stores them as plain Provider fields, which compiles only if each factory implements Provider.
 */
package com.obnenor.numberama.shop;

import android.app.Application;

import appdi.ApplicationFactory;
import app.di2.ProviderFactory;
import app.inapp.GrantRewardInteractor;
import inapp.GrantRewardInteractorProvider;
import app.shop2.ShopRepository;
import shopdi.ShopRepositoryFactory;

import com.obnenor.numberama.free_bonus.RewardsWatchesManager;

import javax.inject.Provider;

public final class ShopFreeBonusServiceProvider implements Provider {
    public final Provider<Application> applicationProvider;
    /**
     * Despite its name, this field yields the GrantRewardInteractor, which is the builder's second
     * argument.
     */
    public final Provider<GrantRewardInteractor> settingsProvider;
    public final Provider<ShopRepository> shopRepositoryProvider;
    /**
     * Yields the RewardsWatchesManager, which is passed last to the builder.
     */
    public final Provider<RewardsWatchesManager> freeBonusProvider;

    public ShopFreeBonusServiceProvider(ApplicationFactory applicationProvider, GrantRewardInteractorProvider settingsProvider, ShopRepositoryFactory shopRepositoryProvider, ProviderFactory freeBonusProvider) {
        this.applicationProvider = applicationProvider;
        this.settingsProvider = settingsProvider;
        this.shopRepositoryProvider = shopRepositoryProvider;
        this.freeBonusProvider = freeBonusProvider;
    }

    @Override
    public final Object get() {
        return new ShopItemsBuilder((Application) this.applicationProvider.get(), (GrantRewardInteractor) this.settingsProvider.get(), (ShopRepository) this.shopRepositoryProvider.get(), (RewardsWatchesManager) this.freeBonusProvider.get());
    }
}

/*
 * Supplies a ShopProductChecker for injection. Each get() builds a new checker from whatever the
 * repository and billing manager providers return at that moment, so any sharing depends on those
 * providers' scope.
 */
package com.obnenor.numberama.shop;

import app.billing2.BillingManager;
import app.shop2.ShopRepository;

import javax.inject.Provider;

public final class ShopEntryProvider implements Provider {
    public final Provider<ShopRepository> shopRepositoryProvider;
    public final Provider<BillingManager> billingManagerProvider;

    public ShopEntryProvider(Provider<ShopRepository> shopRepositoryProvider, Provider<BillingManager> billingManagerProvider) {
        this.shopRepositoryProvider = shopRepositoryProvider;
        this.billingManagerProvider = billingManagerProvider;
    }

    @Override
    public final Object get() {
        return new ShopProductChecker((ShopRepository) this.shopRepositoryProvider.get(), (BillingManager) this.billingManagerProvider.get());
    }
}

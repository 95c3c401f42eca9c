/*
 * Builds a new RewardedShopItem on every get(), asking both stored providers for a ServiceClient
 * and an ItemModel each time instead of caching them.
 */
package app.functions;

import client.ServiceClient;

import javax.inject.Provider;

public final class SessionFactory implements Provider {

    public final Provider<ServiceClient> contextProvider;
    public final Provider<ItemModel> modelProvider;

    public SessionFactory(Provider<ServiceClient> context, Provider<ItemModel> model) {
        contextProvider = context;
        modelProvider = model;
    }

    @Override
    public final Object get() {
        return new RewardedShopItem(contextProvider.get(), modelProvider.get());
    }
}

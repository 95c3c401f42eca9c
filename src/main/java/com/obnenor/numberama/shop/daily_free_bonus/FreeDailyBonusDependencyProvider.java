/*
 * Provides one of two objects depending on kind. Kind 0 builds a FreeDailyBonusManager and any
 * other kind builds a PresentsGameFactory, each from the two stored providers.
 */
package com.obnenor.numberama.shop.daily_free_bonus;

import app.game.json.PresentsGameFactory;
import app.powerups.PowerUpGrants;
import app.store.AppInfoRepository;
import remoteconfig.FeaturesRepository;

import javax.inject.Provider;

public final class FreeDailyBonusDependencyProvider implements Provider {

    public final int kind;
    public final Provider firstProvider;
    public final Provider secondProvider;

    /**
     * Both providers are raw, so what each must supply depends on kind, and a wrong pairing fails
     * only at get() with a ClassCastException.
     */
    public FreeDailyBonusDependencyProvider(Provider firstProvider, Provider secondProvider, int kind) {
        this.kind = kind;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                {
                    FeaturesRepository featuresRepository = (FeaturesRepository) firstProvider.get();
                    AppInfoRepository appInfoRepository = (AppInfoRepository) secondProvider.get();
                    // The order is reversed here: firstProvider supplies features, but the manager
                    // takes the app info repository first.
                    return new FreeDailyBonusManager(appInfoRepository, featuresRepository);
                }
            default:
                {
                    PowerUpGrants powerUpGrants = (PowerUpGrants) firstProvider.get();
                    FeaturesRepository featuresRepository = (FeaturesRepository) secondProvider.get();
                    return new PresentsGameFactory(powerUpGrants, featuresRepository);
                }
        }
    }
}

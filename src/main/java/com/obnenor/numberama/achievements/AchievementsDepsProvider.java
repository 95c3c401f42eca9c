/*
 * A javax.inject Provider that builds a new AchievementsDependencies on each get call. It draws on
 * the achievements repository provider, the features repository provider and a fixed
 * AchievementItemFactory provider.
 */
package com.obnenor.numberama.achievements;

import app.achievements.AchievementItemFactory;
import achievementitems.AchievementItemFactoryProvider;
import app.di4.AppComponentImpl.AchievementsRepositoryProvider;
import app.di4.AppComponentImpl.FeaturesRepositoryProvider;
import remoteconfig.FeaturesRepository;
import achievements2.AchievementsRepository;

import javax.inject.Provider;

public final class AchievementsDepsProvider implements Provider {
    public final Provider<FeaturesRepository> cacheProvider;
    public final Provider<AchievementItemFactory> itemsProvider;
    public final Provider<AchievementsRepository> dataProvider;

    public AchievementsDepsProvider(AchievementsRepositoryProvider dataProvider, FeaturesRepositoryProvider cacheProvider) {
        // The item factory provider is not a constructor argument; it always comes from the
        // InstanceHolder singleton, so only the two repository providers differ between instances.
        this.itemsProvider = AchievementItemFactoryProvider.InstanceHolder.INSTANCE;
        this.dataProvider = dataProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public final Object get() {
        // Arguments go in the order repository, item factory, features, not in field order, and
        // each call asks all three providers again.
        return new AchievementsDependencies(this.dataProvider.get(), this.itemsProvider.get(), this.cacheProvider.get());
    }
}

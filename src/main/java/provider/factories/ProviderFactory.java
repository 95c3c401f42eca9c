/*
 * Builds a new object from one delegate provider on each get call. Kind 0 wraps a
 * TutorialRepository in a LevelFactory, and any other kind wraps an AppInfoRepository in a
 * DailyBonus.
 */
package provider.factories;

import app.store.AppInfoRepository;

import tutorialdata.TutorialRepository;

import notifications.DailyBonus;

import javax.inject.Provider;

public final class ProviderFactory implements Provider {
    public final int kind;
    /**
     * Its value type must match kind, or the cast in get fails.
     */
    public final Provider delegateProvider;

    public ProviderFactory(Provider provider, int kind) {
        this.kind = kind;
        this.delegateProvider = provider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                TutorialRepository tutorialRepository = (TutorialRepository) this.delegateProvider.get();
                return new LevelFactory(tutorialRepository);
            default:
                AppInfoRepository appInfoRepository = (AppInfoRepository) this.delegateProvider.get();
                return new DailyBonus(appInfoRepository);
        }
    }
}

/*
 * Builds a TutorialStepsRepository, not a view model, from four providers: in-game tutorial data,
 * a steps mapper, the tutorial repository and remote features. Each get() fetches all four and
 * passes them in that order.
 */
package com.obnenor.numberama.new_tutorial;

import tutorialdata.TutorialRepository;

import remoteconfig.FeaturesRepository;

import javax.inject.Provider;

public final class NewTutorialViewModelFactory implements Provider {
    /**
     * Holds the TutorialRepository, passed third.
     */
    public final Provider<TutorialRepository> analyticsProvider;
    public final Provider<FeaturesRepository> configRepositoryProvider;
    /**
     * Holds the TutorialStepsMapper, passed second.
     */
    public final Provider<TutorialStepsMapper> tutorialStateProvider;
    public final Provider<InGameTutorialDataSource> tutorialStepsProvider;

    public NewTutorialViewModelFactory(Provider<InGameTutorialDataSource> tutorialStepsProvider, Provider<TutorialStepsMapper> tutorialStateProvider, Provider<TutorialRepository> analyticsProvider, Provider<FeaturesRepository> configRepositoryProvider) {
        this.tutorialStepsProvider = tutorialStepsProvider;
        this.tutorialStateProvider = tutorialStateProvider;
        this.analyticsProvider = analyticsProvider;
        this.configRepositoryProvider = configRepositoryProvider;
    }

    @Override
    public final Object get() {
        return new TutorialStepsRepository(this.tutorialStepsProvider.get(), this.tutorialStateProvider.get(), this.analyticsProvider.get(), this.configRepositoryProvider.get());
    }
}

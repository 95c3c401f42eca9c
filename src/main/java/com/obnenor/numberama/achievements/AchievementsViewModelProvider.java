/*
 * A javax.inject Provider that builds a new AchievementsViewModel on each get call from twelve
 * injected providers, one for each constructor argument. The constructor only stores the providers
 * and resolves none of them. get calls every provider at that moment, so each view model is built
 * from what the providers return at creation. The Boolean flag is unboxed with booleanValue, so a
 * null from its provider throws NullPointerException during creation.
 */
package com.obnenor.numberama.achievements;

import app.achievements.Achievement;
import achievements.AchievementsSourceProvider;
import appmodule.AchievementProvider;
import appmodule.FlagProvider;
import app.campaign.CampaignFinder;
import christmas.tle.ChristmasTaskProvider;
import christmas.ChristmasTaskProviderSource;
import christmas.tle.ChristmasTleController;
import app.store.AppEventsRepository;
import app.di4.AppComponentImpl.AppEventsRepositoryProvider;
import inject.CampaignFinderProvider;
import inject.ChristmasTleControllerProvider;
import app.di4.AppComponentImpl.EventTrackerProvider;
import app.di4.AppComponentImpl.FeaturesRepositoryProvider;
import inject.ScreenRouterProvider;
import app.navigation.ScreenRouter;
import remoteconfig.FeaturesRepository;
import app.consent4.EventTracker;
import app.wordle.WordleStateRepository;
import wordlemodule.WordleStateRepositoryProvider;

import javax.inject.Provider;

public final class AchievementsViewModelProvider implements Provider {
    /**
     * Field names do not describe the values they hold, so go by the type parameter: for example,
     * timeProvider supplies the ScreenRouter, scoreProvider the CampaignFinder and prefsProvider
     * the EventTracker.
     */
    public final Provider<AchievementsDependencies> stateProvider;
    public final Provider<Achievement> cacheProvider;
    public final Provider<Boolean> flagProvider;
    public final Provider<EventTracker> prefsProvider;
    public final Provider<AchievementsSource> achievementsProvider;
    public final Provider<ChristmasTaskProvider> gameStateProvider;
    public final Provider<FeaturesRepository> localeProvider;
    public final Provider<AppEventsRepository> statsProvider;
    public final Provider<WordleStateRepository> settingsProvider;
    public final Provider<ChristmasTleController> rewardsProvider;
    public final Provider<ScreenRouter> timeProvider;
    public final Provider<CampaignFinder> scoreProvider;

    /**
     * The parameter order differs from both the field order and the view model's argument order,
     * so adding a dependency means updating the parameter, the field and the get call together.
     */
    public AchievementsViewModelProvider(AchievementsDepsProvider stateProvider, ScreenRouterProvider timeProvider, EventTrackerProvider prefsProvider, AppEventsRepositoryProvider statsProvider, CampaignFinderProvider scoreProvider, AchievementsSourceProvider achievementsProvider, ChristmasTleControllerProvider rewardsProvider, ChristmasTaskProviderSource gameStateProvider, FeaturesRepositoryProvider localeProvider, WordleStateRepositoryProvider settingsProvider, AchievementProvider cacheProvider, FlagProvider flagProvider) {
        this.stateProvider = stateProvider;
        this.timeProvider = timeProvider;
        this.prefsProvider = prefsProvider;
        this.statsProvider = statsProvider;
        this.scoreProvider = scoreProvider;
        this.achievementsProvider = achievementsProvider;
        this.rewardsProvider = rewardsProvider;
        this.gameStateProvider = gameStateProvider;
        this.localeProvider = localeProvider;
        this.settingsProvider = settingsProvider;
        this.cacheProvider = cacheProvider;
        this.flagProvider = flagProvider;
    }

    @Override
    public final Object get() {
        // Arguments follow the view model constructor's order: AchievementsDependencies,
        // ScreenRouter, EventTracker, AppEventsRepository, CampaignFinder, AchievementsSource,
        // ChristmasTleController, ChristmasTaskProvider, FeaturesRepository,
        // WordleStateRepository, Achievement and then the flag.
        return new AchievementsViewModel(this.stateProvider.get(), this.timeProvider.get(), this.prefsProvider.get(), this.statsProvider.get(), this.scoreProvider.get(), this.achievementsProvider.get(), this.rewardsProvider.get(), this.gameStateProvider.get(), this.localeProvider.get(), this.settingsProvider.get(), this.cacheProvider.get(), this.flagProvider.get().booleanValue());
    }
}

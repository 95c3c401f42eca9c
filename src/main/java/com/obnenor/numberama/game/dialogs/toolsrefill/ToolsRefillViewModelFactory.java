/*
 * Provider that builds a new ToolsRefillDialogViewModel on each get() call, pulling one value from
 * each of five injected providers. The constructor stores the dispatcher source in stateProvider,
 * the event tracker in balanceProvider, the rewards watches manager in freeBonusProvider, the ad
 * manager in inventoryProvider and the campaigns interactor in campaignProvider.
 */
package com.obnenor.numberama.game.dialogs.toolsrefill;

import app.di.providers.DependencyModules;
import app.di2.ProviderFactory;
import app.wordle2.RewardAdManagerProvider;
import app.consent4.EventTracker;
import com.obnenor.numberama.activity.campaigns.CampaignsSwitchProvider;
import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractor;
import com.obnenor.numberama.free_bonus.RewardsWatchesManager;
import rewards.RewardAdManager;

import javax.inject.Provider;

public final class ToolsRefillViewModelFactory implements Provider {
    public final Provider<EventTracker> balanceProvider;
    public final Provider<TrackCampaignsInteractor> campaignProvider;
    public final Provider<RewardsWatchesManager> freeBonusProvider;
    public final Provider<RewardAdManager> inventoryProvider;
    public final Provider<BoosterToolDispatcher> stateProvider;

    public ToolsRefillViewModelFactory(BoosterTypeProvider boosterTypeProvider, DependencyModules dependencyModules, ProviderFactory providerFactory, RewardAdManagerProvider rewardAdManagerProvider, CampaignsSwitchProvider campaignsSwitchProvider) {
        this.stateProvider = boosterTypeProvider;
        this.balanceProvider = dependencyModules;
        this.freeBonusProvider = providerFactory;
        this.inventoryProvider = rewardAdManagerProvider;
        this.campaignProvider = campaignsSwitchProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // Each of the five providers is queried once per call, in the view model's constructor
        // order. Any provider that creates new instances therefore gives every view model its own
        // copy.
        return new ToolsRefillDialogViewModel(this.stateProvider.get(), this.balanceProvider.get(), this.freeBonusProvider.get(), this.inventoryProvider.get(), this.campaignProvider.get());
    }
}

/*
 * Injection factory for GameLostTetrisViewModel. It keeps three providers, and on each get() it
 * fetches a billing manager, a reward ad manager and a campaign finder. It passes them in that
 * order to a new view model.
 */
package com.obnenor.numberama.game.dialogs.gamelosttetris;

import app.billing2.BillingManager;
import app.campaign.CampaignFinder;
import dialogproviders.GameLostBillingManagerProvider;
import dialogproviders.GameLostCampaignFinderProvider;
import dialogproviders.GameLostRewardAdManagerProvider;
import rewards.RewardAdManager;

import javax.inject.Provider;

public final class GameLostTetrisViewModel_Factory implements Provider {
    /**
     * Supplies the BillingManager from GameLostBillingManagerProvider. The field below likewise
     * supplies the CampaignFinder; go by the element types, not the names.
     */
    public final Provider<BillingManager> stateProvider;
    public final Provider<RewardAdManager> settingsProvider;
    public final Provider<CampaignFinder> statsProvider;

    public GameLostTetrisViewModel_Factory(GameLostBillingManagerProvider billingManagerProvider,
            GameLostRewardAdManagerProvider rewardAdManagerProvider,
            GameLostCampaignFinderProvider campaignFinderProvider) {
        this.stateProvider = billingManagerProvider;
        this.settingsProvider = rewardAdManagerProvider;
        this.statsProvider = campaignFinderProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // No value is cached, so each call builds a separate view model from fresh provider
        // lookups.
        BillingManager billingManager = this.stateProvider.get();
        RewardAdManager rewardAdManager = this.settingsProvider.get();
        CampaignFinder campaignFinder = this.statsProvider.get();
        return new GameLostTetrisViewModel(billingManager, rewardAdManager, campaignFinder);
    }
}

/*
 * Assembles a NewLeagueViewModel from five injected providers: billing, reward ads, campaign
 * lookup, tools refill and a list of league bonus entries. The constructor takes concrete provider
 * classes from the dependency graph and stores each one under the generic Provider type. get()
 * pulls one instance from each provider on every call and passes them in a fixed order, which has
 * to match the view model's constructor.
 */
package com.obnenor.numberama.league.new_dialog;

import app.billing2.BillingManager;

import app.campaign.CampaignFinder;
import finder.CampaignFinderProvider;

import rewards.RewardAdManager;

import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterTypeProvider;
import com.obnenor.numberama.game.dialogs.toolsrefill.ToolsRefillRepository;

import app.di4.AppComponentImpl.BillingManagerProvider;
import di.ScopedInstanceProvider;
import di.SharedInstanceProvider;

import java.util.List;

import javax.inject.Provider;

public final class NewLeagueViewModelFactory implements Provider {
    /**
     * Holds the RewardAdManager provider, filled from rewardAdManagerProvider and passed second.
     */
    public final Provider<RewardAdManager> appInfoRepository;
    /**
     * Supplies the bonus list for the dialog; whether repeated calls return the same list depends
     * on the scoped provider bound here.
     */
    public final Provider<List<NewLeagueBonusData>> bonusDataProvider;
    /**
     * Holds the BillingManager provider; its value is fetched first and passed as the first
     * argument.
     */
    public final Provider<BillingManager> leagueProvider;
    public final Provider<CampaignFinder> repository;
    public final Provider<ToolsRefillRepository> toolsRefillProvider;

    public NewLeagueViewModelFactory(BillingManagerProvider leagueProvider, SharedInstanceProvider rewardAdManagerProvider, CampaignFinderProvider campaignFinderProvider,
                                     BoosterTypeProvider boosterTypeProvider, ScopedInstanceProvider bonusDataProvider) {
        this.leagueProvider = leagueProvider;
        this.appInfoRepository = rewardAdManagerProvider;
        this.repository = campaignFinderProvider;
        this.toolsRefillProvider = boosterTypeProvider;
        this.bonusDataProvider = bonusDataProvider;
    }

    @Override
    public final Object get() {
        BillingManager billingManager = this.leagueProvider.get();
        RewardAdManager rewardAdManager = this.appInfoRepository.get();

        return new NewLeagueViewModel(
                billingManager,
                rewardAdManager,
                this.repository.get(),
                this.toolsRefillProvider.get(),
                this.bonusDataProvider.get());
    }
}

/*
 * Builds a new RewardLoadingViewModel on each get(), pulling one value from each of four injected
 * providers. The constructor takes concrete classes and stores them in Provider fields, so each
 * argument type must implement Provider with the matching value type.
 */
package com.obnenor.numberama.shop.reward.loading;

import app.campaign.CampaignEvent;

import modules.BannerStyle;
import modules.DependencyModules;
import modules.RewardPayloadSource;

import app.wordle.WordleDependencyProvider;

import com.obnenor.numberama.activity.campaigns.RewardPayload;
import com.talvotix.sdk.model.CampaignType;

import rewards.RewardAdManager;

import javax.inject.Provider;

public final class RewardLoadingViewModelFactory implements Provider {

    public final Provider<RewardPayload> campaigns;
    public final Provider<CampaignEvent> store;
    public final Provider<CampaignType> campaignType;
    public final Provider<RewardAdManager> settings;

    public RewardLoadingViewModelFactory(
        RewardPayloadSource campaigns,
        DependencyModules store,
        WordleDependencyProvider campaignType,
        BannerStyle settings
    ) {
        this.campaigns = campaigns;
        this.store = store;
        this.campaignType = campaignType;
        this.settings = settings;
    }

    @Override
    public final Object get()  {
        // Every provider is queried again on each call, so whether collaborators are shared
        // between view models depends on those providers.
        return new RewardLoadingViewModel(
            this.campaigns.get(),
            this.store.get(),
            this.campaignType.get(),
            this.settings.get()
        );
    }
}

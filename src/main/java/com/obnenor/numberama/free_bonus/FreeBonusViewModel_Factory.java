/*
 * Dependency-injection factory for FreeBonusViewModel. The constructor only stores seven providers
 * and calls none of them. Each get() pulls one value from every provider and builds a new view
 * model from them. Nothing is cached between calls, so two calls yield two separate view models.
 */
package com.obnenor.numberama.free_bonus;

import bonusproviders.CampaignEventProvider;
import app.di.providers.CampaignTypeProvider;
import bonusproviders.FreeBonusRewardAdManagerProvider;
import di.providers.ProductIdProvider;
import app.campaign.CampaignEvent;
import com.obnenor.numberama.activity.campaigns.CampaignsSwitchProvider;
import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractor;
import com.talvotix.sdk.model.CampaignType;
import rewardproviders.RewardsWatchesManagerProvider;
import rewards.RewardAdManager;
import app.shop.ShopProductRewarded;
import shopproviders.ShopProductProvider;

import javax.inject.Provider;

public final class FreeBonusViewModel_Factory implements Provider {
    /**
     * Holds the ProductIdProvider argument. Its String is the first argument to
     * FreeBonusViewModel; go by the element type, not the field name.
     */
    public final Provider<String> tokenProvider;
    public final Provider<ShopProductRewarded> configProvider;
    public final Provider<CampaignType> campaignTypeProvider;
    public final Provider<CampaignEvent> statsProvider;
    public final Provider<RewardAdManager> settingsProvider;
    /**
     * Holds the RewardsWatchesManagerProvider argument.
     */
    public final Provider<RewardsWatchesManager> repositoryProvider;
    /**
     * Holds the CampaignsSwitchProvider argument, which supplies the TrackCampaignsInteractor
     * passed last to the view model.
     */
    public final Provider<TrackCampaignsInteractor> resourcesProvider;

    /**
     * Each argument is assigned to a Provider field of one element type, so each argument class
     * must implement javax.inject.Provider for that type or this will not compile.
     */
    public FreeBonusViewModel_Factory(ProductIdProvider productIdProvider, ShopProductProvider shopProductProvider,
            CampaignTypeProvider campaignTypeProvider, CampaignEventProvider campaignEventProvider,
            FreeBonusRewardAdManagerProvider rewardAdManagerProvider,
            RewardsWatchesManagerProvider rewardsWatchesManagerProvider,
            CampaignsSwitchProvider campaignsSwitchProvider) {
        this.tokenProvider = productIdProvider;
        this.configProvider = shopProductProvider;
        this.campaignTypeProvider = campaignTypeProvider;
        this.statsProvider = campaignEventProvider;
        this.settingsProvider = rewardAdManagerProvider;
        this.repositoryProvider = rewardsWatchesManagerProvider;
        this.resourcesProvider = campaignsSwitchProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // Each provider is asked once per call, in the order the view model takes its parameters.
        // If one throws, get() fails before the view model exists, and the providers before it
        // have already been called.
        String str = this.tokenProvider.get();
        ShopProductRewarded shopProductRewarded = this.configProvider.get();
        CampaignType campaignType = this.campaignTypeProvider.get();
        CampaignEvent campaignEvent = this.statsProvider.get();
        RewardAdManager rewardAdManager = this.settingsProvider.get();
        RewardsWatchesManager rewardsWatchesManager = this.repositoryProvider.get();
        TrackCampaignsInteractor trackCampaignsInteractor = this.resourcesProvider.get();
        // Returns a new instance on every call, and the factory keeps no reference to it
        // afterwards.
        return new FreeBonusViewModel(str, shopProductRewarded, campaignType, campaignEvent, rewardAdManager, rewardsWatchesManager, trackCampaignsInteractor);
    }
}

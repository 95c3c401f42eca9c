/*
 * Supplies a ComeBackBonusViewModel for injection, reading six providers each time get() runs and
 * passing their values in field order to a new view model. Each constructor parameter is a
 * concrete provider class stored as a typed Provider field.
 */
package com.obnenor.numberama.shop.reward.free;

import app.consent4.EventTracker;
import app.campaign.CampaignEvent;
import comebackdi.StringArgProvider;
import app.di.providers.FactoryProvider;
import app.di.providers.ShopRewardProvider;
import app.di.providers.StorageProvider;
import app.shop.ShopReward;
import rewards.RewardAdManager;
import trackingdi.TrackerProvider;

import com.obnenor.numberama.activity.campaigns.CampaignsSwitchProvider;
import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractor;

import javax.inject.Provider;

public final class ComeBackBonusViewModelProvider implements Provider {
    /**
     * Supplies the String that is passed first, from StringArgProvider.
     */
    public final Provider<String> stringProvider;
    public final Provider<ShopReward> bonusProvider;
    /**
     * The CampaignEvent is sourced from FactoryProvider.
     */
    public final Provider<CampaignEvent> campaignEventProvider;
    /**
     * The reward ad manager comes from StorageProvider. Class names here do not match the types
     * they supply, so check the field type when rewiring.
     */
    public final Provider<RewardAdManager> rewardAdManagerProvider;
    public final Provider<TrackCampaignsInteractor> trackCampaignsInteractorProvider;
    public final Provider<EventTracker> eventTrackerProvider;

    public ComeBackBonusViewModelProvider(StringArgProvider stringProvider, ShopRewardProvider bonusProvider, FactoryProvider campaignEventProvider,
                                          StorageProvider rewardAdManagerProvider, CampaignsSwitchProvider trackCampaignsInteractorProvider, TrackerProvider eventTrackerProvider) {
        this.stringProvider = stringProvider;
        this.bonusProvider = bonusProvider;
        this.campaignEventProvider = campaignEventProvider;
        this.rewardAdManagerProvider = rewardAdManagerProvider;
        this.trackCampaignsInteractorProvider = trackCampaignsInteractorProvider;
        this.eventTrackerProvider = eventTrackerProvider;
    }

    @Override
    public final Object get() {
        // Every call builds a separate view model, and the argument order must match
        // ComeBackBonusViewModel's constructor.
        return new ComeBackBonusViewModel((String) this.stringProvider.get(), (ShopReward) this.bonusProvider.get(), (CampaignEvent) this.campaignEventProvider.get(), (RewardAdManager) this.rewardAdManagerProvider.get(), (TrackCampaignsInteractor) this.trackCampaignsInteractorProvider.get(), (EventTracker) this.eventTrackerProvider.get());
    }
}

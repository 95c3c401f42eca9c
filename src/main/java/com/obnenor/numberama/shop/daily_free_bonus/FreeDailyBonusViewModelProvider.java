/*
 * Supplies a FreeDailyBonusViewModel for injection by reading nine providers on each get() call,
 * in field order, and passing their results to the view model's constructor. The constructor takes
 * specific provider classes, several from the daily bonus module, and stores them as typed
 * Provider fields. Each of those classes must therefore implement Provider for its element type.
 */
package com.obnenor.numberama.shop.daily_free_bonus;

import app.billing2.BillingManager;
import app.campaign.CampaignFinder;
import app.consent4.EventTracker;
import rewards.RewardAdManager;
import analytics.ShopOpenedSource;

import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterToolDispatcher;
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterTypeProvider;
import com.obnenor.numberama.shop.BonusType;

import billingdi.Module;
import campaigndi.CampaignFinderProvider;
import app.di4.AppComponentImpl.EventTrackerProvider;
import dailybonusdi.BonusListProvider;
import dailybonusdi.BonusManagerProvider;
import dailybonusdi.BonusTypeProvider;
import dailybonusdi.RewardAdManagerProvider;
import dailybonusdi.ShopOpenedSourceProvider;

import java.util.List;

import javax.inject.Provider;

public final class FreeDailyBonusViewModelProvider implements Provider {
    /**
     * Yields the list of FreeDailyBonusData items that is passed first to the view model. get()
     * casts it to a raw List.
     */
    public final Provider<List<FreeDailyBonusData>> bonusListProvider;
    public final Provider<BillingManager> billingManagerProvider;
    public final Provider<FreeDailyBonusManager> bonusProvider;
    /**
     * Despite the name, this field supplies a BonusType, taken from BonusTypeProvider.
     */
    public final Provider<BonusType> shopProvider;
    /**
     * Supplies a BoosterToolDispatcher, filled by BoosterTypeProvider despite that class's name.
     */
    public final Provider<BoosterToolDispatcher> toolsRefillProvider;
    public final Provider<RewardAdManager> rewardAdManagerProvider;
    public final Provider<CampaignFinder> campaignFinderProvider;
    public final Provider<EventTracker> eventTrackerProvider;
    public final Provider<ShopOpenedSource> shopOpenedSourceProvider;

    /**
     * The billing manager comes from the class Module, which must implement Provider of
     * BillingManager for this assignment to compile.
     */
    public FreeDailyBonusViewModelProvider(BonusListProvider bonusListProvider, Module billingManagerProvider, BonusManagerProvider bonusProvider, BonusTypeProvider shopProvider,
                                           BoosterTypeProvider toolsRefillProvider, RewardAdManagerProvider rewardAdManagerProvider, CampaignFinderProvider campaignFinderProvider,
                                           EventTrackerProvider eventTrackerProvider, ShopOpenedSourceProvider shopOpenedSourceProvider) {
        this.bonusListProvider = bonusListProvider;
        this.billingManagerProvider = billingManagerProvider;
        this.bonusProvider = bonusProvider;
        this.shopProvider = shopProvider;
        this.toolsRefillProvider = toolsRefillProvider;
        this.rewardAdManagerProvider = rewardAdManagerProvider;
        this.campaignFinderProvider = campaignFinderProvider;
        this.eventTrackerProvider = eventTrackerProvider;
        this.shopOpenedSourceProvider = shopOpenedSourceProvider;
    }

    @Override
    public final Object get() {
        // Each call builds a separate view model, and the argument order must match
        // FreeDailyBonusViewModel's constructor.
        return new FreeDailyBonusViewModel((List) this.bonusListProvider.get(), (BillingManager) this.billingManagerProvider.get(), (FreeDailyBonusManager) this.bonusProvider.get(), (BonusType) this.shopProvider.get(), (BoosterToolDispatcher) this.toolsRefillProvider.get(), (RewardAdManager) this.rewardAdManagerProvider.get(), (CampaignFinder) this.campaignFinderProvider.get(), (EventTracker) this.eventTrackerProvider.get(), (ShopOpenedSource) this.shopOpenedSourceProvider.get());
    }
}

/*
 * Dependency-injection factory for AchievementGrantedViewModel. The constructor only stores nine
 * providers and queries none of them. Each get() pulls one value from every provider and passes
 * all nine, in a fixed order, to a newly built view model. Several field names do not match the
 * type they supply, so go by each field's element type when changing the wiring.
 */
package com.obnenor.numberama.game.dialogs.achievment;

import achievementproviders.ChristmasTleControllerProvider;
import achievementproviders.GrantAchievementDataProvider;
import app.shop.christmas.AchievementsInteractor;
import achievements.AchievementsInteractorProvider;
import app.billing2.BillingManager;
import app.campaign.CampaignFinder;
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterToolDispatcher;
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterTypeProvider;
import gameproviders.AchievementBillingManagerProvider;
import gameproviders.AchievementCampaignFinderProvider;
import gameproviders.AchievementRewardAdManagerProvider;
import app.di4.AppComponentImpl.EventTrackerProvider;
import gameproviders.GrantedEventTrackerProvider;
import rewards.RewardAdManager;
import christmas.tle.ChristmasTleController;
import app.consent4.EventTracker;

import javax.inject.Provider;

public final class AchievementGrantedViewModel_Factory implements Provider {
    /**
     * Supplies the GrantAchievementData that is the view model's first argument.
     */
    public final Provider<GrantAchievementData> grantDataProvider;
    public final Provider<AchievementsInteractor> achievementProvider;
    /**
     * Supplies the BillingManager, from AchievementBillingManagerProvider.
     */
    public final Provider<BillingManager> currencyProvider;
    /**
     * Supplies the CampaignFinder, from AchievementCampaignFinderProvider.
     */
    public final Provider<CampaignFinder> storageProvider;
    /**
     * Filled from GrantedEventTrackerProvider but typed as a provider of AchievementGrantedSource,
     * which is what the view model receives.
     */
    public final Provider<AchievementGrantedSource> trackerProvider;
    /**
     * Filled from BoosterTypeProvider; it yields a BoosterToolDispatcher.
     */
    public final Provider<BoosterToolDispatcher> refillProvider;
    /**
     * Yields the ChristmasTleController.
     */
    public final Provider<ChristmasTleController> soundProvider;
    public final Provider<RewardAdManager> settingsProvider;
    /**
     * Yields the EventTracker, which is passed last to the view model.
     */
    public final Provider<EventTracker> progressProvider;

    /**
     * The constructor only stores the arguments and calls no provider. Each argument must
     * implement Provider for its field's element type for the assignments to compile.
     */
    public AchievementGrantedViewModel_Factory(GrantAchievementDataProvider grantAchievementDataProvider,
            AchievementsInteractorProvider achievementsInteractorProvider,
            AchievementBillingManagerProvider billingManagerProvider,
            AchievementCampaignFinderProvider campaignFinderProvider,
            GrantedEventTrackerProvider grantedEventTrackerProvider, BoosterTypeProvider boosterTypeProvider,
            ChristmasTleControllerProvider christmasTleControllerProvider,
            AchievementRewardAdManagerProvider rewardAdManagerProvider, EventTrackerProvider eventTrackerProvider) {
        this.grantDataProvider = grantAchievementDataProvider;
        this.achievementProvider = achievementsInteractorProvider;
        this.currencyProvider = billingManagerProvider;
        this.storageProvider = campaignFinderProvider;
        this.trackerProvider = grantedEventTrackerProvider;
        this.refillProvider = boosterTypeProvider;
        this.soundProvider = christmasTleControllerProvider;
        this.settingsProvider = rewardAdManagerProvider;
        this.progressProvider = eventTrackerProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // Each call queries all nine providers once, in the order the view model's constructor
        // takes them. If any provider throws, no view model is built, and the earlier providers
        // have already run.
        GrantAchievementData grantAchievementData = this.grantDataProvider.get();
        AchievementsInteractor achievementsInteractor = this.achievementProvider.get();
        BillingManager billingManager = this.currencyProvider.get();
        CampaignFinder campaignFinder = this.storageProvider.get();
        AchievementGrantedSource source = this.trackerProvider.get();
        BoosterToolDispatcher boosterToolDispatcher = this.refillProvider.get();
        ChristmasTleController christmasTleController = this.soundProvider.get();
        RewardAdManager rewardAdManager = this.settingsProvider.get();
        EventTracker eventTracker = this.progressProvider.get();
        // A new view model is built per call; nothing is reused between calls.
        return new AchievementGrantedViewModel(grantAchievementData, achievementsInteractor, billingManager, campaignFinder, source, boosterToolDispatcher, christmasTleController, rewardAdManager, eventTracker);
    }
}

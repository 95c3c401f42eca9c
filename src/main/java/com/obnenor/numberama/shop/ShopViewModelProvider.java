/*
 * Assembles a ShopViewModel for injection from fifteen dependencies, each held as a javax.inject
 * Provider and read only when get() runs. The constructor accepts concrete factory and provider
 * classes, including ShopFreeBonusServiceProvider for the item builder and CampaignsSwitchProvider
 * for campaign tracking. It stores them in typed Provider fields, which compiles only because each
 * of those classes implements Provider. Every get() call creates a separate view model, and
 * whether its dependencies are shared depends on the scope of each provider.
 */
package com.obnenor.numberama.shop;

import app.navigation.ScreenRouter;
import app.consent4.EventTracker;
import app.billing2.BillingManager;
import app.billing2.PurchaseInappInteractor;
import app.campaign.CampaignFinder;
import app.store.AppEventsRepository;
import app.retry.ConnectivityManager2;
import app.shop2.ShopRepository;
import com.obnenor.numberama.activity.campaigns.CampaignsSwitchProvider;
import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractor;
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusManager;
import remoteconfig.FeaturesRepository;
import rewards.RewardAdManager;
import analytics.ShopOpenedSource;
import appdi.AppEventsRepositoryFactory;
import appdi.BillingManagerFactory;
import appdi.CampaignFinderFactory;
import appdi.ConnectivityManager2Factory;
import appdi.EventTrackerFactory;
import appdi.FeaturesRepositoryFactory;
import appdi.FreeDailyBonusManagerFactory;
import appdi.PurchaseInappInteractorFactory;
import shopdi.RewardAdManagerFactory;
import shopdi.ScreenRouterFactory;
import shopdi.ShopRepositoryFactory;
import sourcedi.ShopOpenedSourceFactory;
import shopargsdi.SerializableArgProvider;

import java.io.Serializable;

import javax.inject.Provider;

public final class ShopViewModelProvider implements Provider {
    /**
     * Supplies the ScreenRouter, the first provider read in get().
     */
    public final Provider<ScreenRouter> screenRouterProvider;
    public final Provider<EventTracker> eventTrackerProvider;
    public final Provider<BillingManager> billingManagerProvider;
    /**
     * Filled by ShopFreeBonusServiceProvider, so each read here constructs a new ShopItemsBuilder
     * with its own four dependencies.
     */
    public final Provider<ShopItemsBuilder> shopItemsBuilderProvider;
    /**
     * Filled by CampaignsSwitchProvider, whose get() result must be a TrackCampaignsInteractor.
     */
    public final Provider<TrackCampaignsInteractor> trackCampaignsInteractorProvider;
    public final Provider<CampaignFinder> campaignFinderProvider;
    public final Provider<AppEventsRepository> appEventsRepositoryProvider;
    public final Provider<PurchaseInappInteractor> purchaseInappInteractorProvider;
    public final Provider<RewardAdManager> rewardAdManagerProvider;
    public final Provider<ShopOpenedSource> shopOpenedSourceProvider;
    public final Provider<ConnectivityManager2> connectivityManagerProvider;
    public final Provider<FeaturesRepository> featuresRepositoryProvider;
    /**
     * Despite the daily-bonus name, supplies the FreeDailyBonusManager from
     * FreeDailyBonusManagerFactory.
     */
    public final Provider<FreeDailyBonusManager> dailyFreeBonusProvider;
    public final Provider<ShopRepository> shopRepositoryProvider;
    /**
     * Supplies the Serializable argument that is passed last to the view model. Its concrete type
     * is chosen by SerializableArgProvider, not here.
     */
    public final Provider<Serializable> serializableProvider;

    /**
     * Parameter order here only decides which field each factory fills. The order that matters
     * downstream is the one in get(), which must match ShopViewModel's constructor.
     */
    public ShopViewModelProvider(ScreenRouterFactory screenRouterProvider, EventTrackerFactory eventTrackerProvider,
                                 BillingManagerFactory billingManagerProvider, ShopFreeBonusServiceProvider shopItemsBuilderProvider,
                                 CampaignsSwitchProvider trackCampaignsInteractorProvider, CampaignFinderFactory campaignFinderProvider,
                                 AppEventsRepositoryFactory appEventsRepositoryProvider, PurchaseInappInteractorFactory purchaseInappInteractorProvider,
                                 RewardAdManagerFactory rewardAdManagerProvider, ShopOpenedSourceFactory shopOpenedSourceProvider,
                                 ConnectivityManager2Factory connectivityManagerProvider, FeaturesRepositoryFactory featuresRepositoryProvider,
                                 FreeDailyBonusManagerFactory dailyFreeBonusProvider, ShopRepositoryFactory shopRepositoryProvider,
                                 SerializableArgProvider serializableProvider) {
        this.screenRouterProvider = screenRouterProvider;
        this.eventTrackerProvider = eventTrackerProvider;
        this.billingManagerProvider = billingManagerProvider;
        this.shopItemsBuilderProvider = shopItemsBuilderProvider;
        this.trackCampaignsInteractorProvider = trackCampaignsInteractorProvider;
        this.campaignFinderProvider = campaignFinderProvider;
        this.appEventsRepositoryProvider = appEventsRepositoryProvider;
        this.purchaseInappInteractorProvider = purchaseInappInteractorProvider;
        this.rewardAdManagerProvider = rewardAdManagerProvider;
        this.shopOpenedSourceProvider = shopOpenedSourceProvider;
        this.connectivityManagerProvider = connectivityManagerProvider;
        this.featuresRepositoryProvider = featuresRepositoryProvider;
        this.dailyFreeBonusProvider = dailyFreeBonusProvider;
        this.shopRepositoryProvider = shopRepositoryProvider;
        this.serializableProvider = serializableProvider;
    }

    @Override
    public final Object get() {
        // Java evaluates arguments left to right, so the fifteen providers are queried in field
        // order, once each per view model. A provider that throws stops construction before the
        // later providers are touched. Because the raw Provider interface is implemented, the view
        // model is returned as Object and callers must cast it.
        return new ShopViewModel((ScreenRouter) this.screenRouterProvider.get(), (EventTracker) this.eventTrackerProvider.get(), (BillingManager) this.billingManagerProvider.get(), (ShopItemsBuilder) this.shopItemsBuilderProvider.get(), (TrackCampaignsInteractor) this.trackCampaignsInteractorProvider.get(), (CampaignFinder) this.campaignFinderProvider.get(), (AppEventsRepository) this.appEventsRepositoryProvider.get(), (PurchaseInappInteractor) this.purchaseInappInteractorProvider.get(), (RewardAdManager) this.rewardAdManagerProvider.get(), (ShopOpenedSource) this.shopOpenedSourceProvider.get(), (ConnectivityManager2) this.connectivityManagerProvider.get(), (FeaturesRepository) this.featuresRepositoryProvider.get(), (FreeDailyBonusManager) this.dailyFreeBonusProvider.get(), (ShopRepository) this.shopRepositoryProvider.get(), (Serializable) this.serializableProvider.get());
    }
}

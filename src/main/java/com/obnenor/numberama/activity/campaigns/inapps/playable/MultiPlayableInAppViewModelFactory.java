/*
 * Builds a MultiPlayableInAppViewModel from seventeen providers covering screen parameters,
 * campaign identity, routing, billing, shop, rewards, app info and events, connectivity and the
 * clock. The constructor takes concrete provider classes and stores them under generic Provider
 * field types. get() then pulls one value from each provider in field order and passes all
 * seventeen positionally to the view model constructor. Nothing is cached: every get() call
 * queries each provider again and returns a new view model.
 */
package com.obnenor.numberama.activity.campaigns.inapps.playable;

import app.billing2.BillingManager;
import app.billing2.PurchaseInappInteractor;
import app.campaign.CampaignEvent;
import app.campaign.CampaignFinder;
import client.TalvotixClient;
import com.obnenor.numberama.activity.campaigns.CampaignsSwitchProvider;
import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractor;
import com.talvotix.sdk.model.CampaignType;
import app.retry.ConnectivityManager2;
import events.CampaignEventProvider;
import app.inapp.GrantRewardInteractor;
import inapp.GrantRewardInteractorProvider;
import app.navigation.ScreenRouter;
import params.PlayableScreenParamsProvider;
import app.di4.AppComponentImpl.AppEventsRepositoryProvider;
import app.di4.AppComponentImpl.AppInfoRepositoryProvider;
import app.di4.AppComponentImpl.BillingManagerProvider;
import providers.CampaignFinderProvider;
import providers.CampaignIdProvider;
import app.di.providers.CampaignTypeProvider;
import providers.ClockSourceProvider;
import providers.ConnectivityManagerProvider;
import providers.MagifyClientProvider;
import providers.PurchaseInappInteractorProvider;
import providers.RewardAdManagerProvider;
import providers.ScreenRouterProvider;
import providers.ShopRepositoryProvider;
import rewards.ClockSource;
import rewards.RewardAdManager;
import app.shop2.ShopRepository;
import app.store.AppEventsRepository;
import app.store.AppInfoRepository;

import javax.inject.Provider;

public final class MultiPlayableInAppViewModelFactory implements Provider {
  public final Provider<PlayableScreenParams> sessionProvider;

  public final Provider<CampaignEvent> purchaseProvider;

  /**
   * The campaign identifier arrives as a plain String, separate from its type.
   */
  public final Provider<String> campaignIdProvider;

  public final Provider<CampaignType> campaignTypeProvider;

  public final Provider<ScreenRouter> timerProvider;

  public final Provider<BillingManager> billingManagerProvider;

  public final Provider<GrantRewardInteractor> configProvider;

  public final Provider<TrackCampaignsInteractor> campaignDataProvider;

  public final Provider<ShopRepository> shopRepositoryProvider;

  public final Provider<AppInfoRepository> advertizerProvider;

  public final Provider<CampaignFinder> campaignsRepositoryProvider;

  public final Provider<PurchaseInappInteractor> resourcesProvider;

  public final Provider<TalvotixClient> analyticsProvider;

  public final Provider<RewardAdManager> rewardsProvider;

  public final Provider<AppEventsRepository> promoProvider;

  public final Provider<ConnectivityManager2> storageProvider;

  public final Provider<ClockSource> clockProvider;

  /**
   * Several parameter and field names differ from the types they supply. timerProvider yields a
   * ScreenRouter, configProvider a GrantRewardInteractor, advertizerProvider an AppInfoRepository,
   * resourcesProvider a PurchaseInappInteractor, analyticsProvider a TalvotixClient, promoProvider
   * an AppEventsRepository and storageProvider a ConnectivityManager2. Go by the type.
   */
  public MultiPlayableInAppViewModelFactory(PlayableScreenParamsProvider sessionProvider,
      CampaignEventProvider purchaseProvider, CampaignIdProvider campaignIdProvider,
      CampaignTypeProvider campaignTypeProvider, ScreenRouterProvider timerProvider,
      BillingManagerProvider billingManagerProvider,
      GrantRewardInteractorProvider configProvider,
      CampaignsSwitchProvider campaignDataProvider,
      ShopRepositoryProvider shopRepositoryProvider,
      AppInfoRepositoryProvider advertizerProvider,
      CampaignFinderProvider campaignsRepositoryProvider,
      PurchaseInappInteractorProvider resourcesProvider,
      MagifyClientProvider analyticsProvider, RewardAdManagerProvider rewardsProvider,
      AppEventsRepositoryProvider promoProvider, ConnectivityManagerProvider storageProvider,
      ClockSourceProvider clockProvider) {
    // The constructor only stores the providers, so no dependency is created or validated until
    // get() runs.
    this.sessionProvider = sessionProvider;
    this.purchaseProvider = purchaseProvider;
    this.campaignIdProvider = campaignIdProvider;
    this.campaignTypeProvider = campaignTypeProvider;
    this.timerProvider = timerProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.configProvider = configProvider;
    // The assignment turns the concrete CampaignsSwitchProvider into a
    // Provider<TrackCampaignsInteractor> without any check; its kind is only put to the test when
    // get() calls it.
    this.campaignDataProvider = campaignDataProvider;
    this.shopRepositoryProvider = shopRepositoryProvider;
    this.advertizerProvider = advertizerProvider;
    this.campaignsRepositoryProvider = campaignsRepositoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.analyticsProvider = analyticsProvider;
    this.rewardsProvider = rewardsProvider;
    this.promoProvider = promoProvider;
    this.storageProvider = storageProvider;
    this.clockProvider = clockProvider;
  }

  /**
   * Each provider is called exactly once per get(), in constructor parameter order, so providers
   * that build on demand produce fresh objects for this one view model.
   */
  @Override
  public final Object get() {
    PlayableScreenParams session = sessionProvider.get();
    CampaignEvent purchase = purchaseProvider.get();
    // campaignId and campaignType come from separate providers, and nothing here checks that they
    // describe the same campaign.
    String campaignId = campaignIdProvider.get();
    CampaignType campaignType = campaignTypeProvider.get();
    ScreenRouter timer = timerProvider.get();
    BillingManager billingManager = billingManagerProvider.get();
    GrantRewardInteractor config = configProvider.get();
    // This cast succeeds only if the CampaignsSwitchProvider was built with kind 0; otherwise it
    // returns an ActiveRequestCounter and the cast throws a ClassCastException.
    TrackCampaignsInteractor campaignData = campaignDataProvider.get();
    ShopRepository shopRepository = shopRepositoryProvider.get();
    AppInfoRepository advertizer = advertizerProvider.get();
    CampaignFinder campaignsRepository = campaignsRepositoryProvider.get();
    PurchaseInappInteractor resources = resourcesProvider.get();
    TalvotixClient analytics = analyticsProvider.get();
    RewardAdManager rewards = rewardsProvider.get();
    AppEventsRepository promo = promoProvider.get();
    ConnectivityManager2 storage = storageProvider.get();
    ClockSource clock = clockProvider.get();
    // The seventeen values are passed positionally in field order, which has to match the view
    // model constructor's parameter order exactly.
    return new MultiPlayableInAppViewModel(session, purchase, campaignId, campaignType, timer, billingManager, config, campaignData, shopRepository, advertizer, campaignsRepository, resources, analytics, rewards, promo, storage, clock);
  }
}

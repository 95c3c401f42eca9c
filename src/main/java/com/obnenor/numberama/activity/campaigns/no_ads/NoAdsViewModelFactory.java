/*
 * Builds NoAdsViewModel instances for dependency injection: the constructor only stores eight
 * providers, and each get() call asks every provider for its value and passes the results straight
 * into a new NoAdsViewModel. Nothing is resolved at construction, so the providers are consulted
 * only when get() runs. Each field's declared type, not its name, tells which dependency it
 * supplies.
 */
package com.obnenor.numberama.activity.campaigns.no_ads;

import app.di4.AppComponentImpl.BillingManagerProvider;
import inject.CampaignEventProvider;
import app.di.providers.CampaignTypeProvider;
import app.di4.AppComponentImpl.FeaturesRepositoryProvider;
import inject.PurchaseInappInteractorProvider;
import inject.ShopRepositoryProvider;

import di.ShopProductInAppProvider;

import app.billing2.BillingManager;
import app.billing2.PurchaseInappInteractor;
import app.campaign.CampaignEvent;
import app.shop.ShopProductInApp;
import app.shop2.ShopRepository;
import remoteconfig.FeaturesRepository;

import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractor;
import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractorProvider;
import com.talvotix.sdk.model.CampaignType;

import javax.inject.Provider;

public final class NoAdsViewModelFactory implements Provider {
  public final Provider<ShopRepository> sessionProvider;

  public final Provider<ShopProductInApp> analyticsTrackerProvider;

  public final Provider<FeaturesRepository> billingClientProvider;

  public final Provider<TrackCampaignsInteractor> campaignRepositoryProvider;

  public final Provider<PurchaseInappInteractor> resourceLoaderProvider;

  public final Provider<CampaignType> campaignTypeProvider;

  public final Provider<CampaignEvent> adsRepositoryProvider;

  public final Provider<BillingManager> purchaseTrackerProvider;

  /**
   * Takes concrete provider classes but keeps them as generic Provider fields; it stores
   * references only, so a provider that fails is noticed only when get() calls it.
   */
  public NoAdsViewModelFactory(
      ShopRepositoryProvider sessionProvider,
      ShopProductInAppProvider analyticsTrackerProvider,
      FeaturesRepositoryProvider billingClientProvider,
      TrackCampaignsInteractorProvider campaignRepositoryProvider,
      PurchaseInappInteractorProvider resourceLoaderProvider,
      CampaignTypeProvider campaignTypeProvider,
      CampaignEventProvider adsRepositoryProvider,
      BillingManagerProvider purchaseTrackerProvider) {
    this.sessionProvider = sessionProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.billingClientProvider = billingClientProvider;
    this.campaignRepositoryProvider = campaignRepositoryProvider;
    this.resourceLoaderProvider = resourceLoaderProvider;
    this.campaignTypeProvider = campaignTypeProvider;
    this.adsRepositoryProvider = adsRepositoryProvider;
    this.purchaseTrackerProvider = purchaseTrackerProvider;
  }

  @Override
  public final Object get() {
    // Resolves the providers in declaration order, from the ShopRepository one to the
    // BillingManager one, and passes them by position, so this order must keep matching
    // NoAdsViewModel's parameter list; because the class implements raw Provider, the result is
    // returned as Object and callers cast it.
    return new NoAdsViewModel(
        sessionProvider.get(),
        analyticsTrackerProvider.get(),
        billingClientProvider.get(),
        campaignRepositoryProvider.get(),
        resourceLoaderProvider.get(),
        campaignTypeProvider.get(),
        adsRepositoryProvider.get(),
        purchaseTrackerProvider.get());
  }
}

/*
 * Produces an InterCampaignsVM, not a CampaignsViewModel, from five providers. Each get() fetches
 * one object from every provider in constructor order. Three of the providers arrive as raw
 * Provider, so a provider of the wrong type only shows up as a ClassCastException inside get().
 */
package com.obnenor.numberama.activity.campaigns;

import app.consent4.EventTracker;
import app.campaign.CampaignFinder;
import com.obnenor.advertizer.Advertizer;
import app.di4.AppComponentImpl;
import app.store.AppInfoRepository;

import javax.inject.Provider;

public final class CampaignViewModelFactory implements Provider {
  public final Provider<TrackCampaignsInteractor> dataProvider;

  public final Provider<CampaignFinder> campaignsRepositoryProvider;

  public final Provider<EventTracker> analyticsProvider;

  public final Provider<Advertizer> advertizerProvider;

  /**
   * rewardProvider actually yields the AppInfoRepository, which goes last to the view model.
   */
  public final Provider<AppInfoRepository> rewardProvider;

  /**
   * dataProvider must be a kind-0 CampaignsSwitchProvider; any other kind returns an
   * ActiveRequestCounter, which the cast in get() rejects.
   */
  public CampaignViewModelFactory(CampaignsSwitchProvider dataProvider,
      Provider campaignsRepositoryProvider, Provider analyticsProvider,
      AppComponentImpl.AdvertizerInstanceProvider advertizerProvider, Provider rewardProvider) {
    this.dataProvider = dataProvider;
    this.campaignsRepositoryProvider = campaignsRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.advertizerProvider = advertizerProvider;
    this.rewardProvider = rewardProvider;
  }

  @Override
  public final Object get() {
    TrackCampaignsInteractor data = dataProvider.get();
    CampaignFinder campaignsRepository = campaignsRepositoryProvider.get();
    EventTracker analytics = analyticsProvider.get();
    Advertizer advertizer = advertizerProvider.get();
    AppInfoRepository reward = rewardProvider.get();
    return new InterCampaignsVM(data, campaignsRepository, analytics, advertizer, reward);
  }
}

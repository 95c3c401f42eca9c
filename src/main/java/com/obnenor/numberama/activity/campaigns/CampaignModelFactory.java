/*
 * Builds a CampaignsViewModel from five providers: the campaigns interactor, reward ads, a product
 * mapper, campaign lookup and reward granting. The mapper provider is not passed in; the
 * constructor takes it from MapperFactory's shared instance. Each get() pulls one object from
 * every provider in field order and creates a new view model.
 */
package com.obnenor.numberama.activity.campaigns;

import app.campaign.CampaignFinder;
import app.di4.AppComponentImpl;
import app.inapp.CampaignProductsMapper;
import app.inapp.GrantRewardInteractor;
import inapp.GrantRewardInteractorProvider;
import app.inapp.MapperFactory;
import rewards.RewardAdManager;

import javax.inject.Provider;

public final class CampaignModelFactory implements Provider {
  public final Provider<TrackCampaignsInteractor> dataProvider;

  public final Provider<RewardAdManager> rewardsProvider;

  public final Provider<CampaignProductsMapper> strategyProvider;

  public final Provider<CampaignFinder> campaignsRepositoryProvider;

  /**
   * Named settingsProvider, but it yields a GrantRewardInteractor.
   */
  public final Provider<GrantRewardInteractor> settingsProvider;

  /**
   * dataProvider has to be a kind-0 CampaignsSwitchProvider. Any other kind returns an
   * ActiveRequestCounter, and the cast to TrackCampaignsInteractor in get() then throws a
   * ClassCastException.
   */
  public CampaignModelFactory(CampaignsSwitchProvider dataProvider,
      AppComponentImpl.RewardAdManagerInstanceProvider rewardsProvider,
      Provider campaignsRepositoryProvider,
      GrantRewardInteractorProvider settingsProvider) {
    MapperFactory strategyProvider = MapperFactory.InstanceHolder.instance;
    this.dataProvider = dataProvider;
    this.rewardsProvider = rewardsProvider;
    this.strategyProvider = strategyProvider;
    this.campaignsRepositoryProvider = campaignsRepositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public final Object get() {
    TrackCampaignsInteractor data = dataProvider.get();
    RewardAdManager rewards = rewardsProvider.get();
    CampaignProductsMapper strategy = strategyProvider.get();
    CampaignFinder campaignsRepository = campaignsRepositoryProvider.get();
    GrantRewardInteractor settings = settingsProvider.get();
    return new CampaignsViewModel(data, rewards, strategy, campaignsRepository, settings);
  }
}

/*
 * Assembles a StartupDependencies bundle from four injected providers for billing, ad hiding,
 * campaign lookup and the consent flow. The constructor only stores the providers, so nothing is
 * fetched until get() runs, and each get() asks every provider once and builds a new bundle.
 */
package com.obnenor.numberama.activity;

import app.billing2.BillingManager;
import billing.HideAdsInteractor;
import app.campaign.CampaignFinder;
import com.obnenor.numberama.consent.ConsentFlowController;

import javax.inject.Provider;

public final class MainActivityDependenciesFactory implements Provider {
  public final Provider<BillingManager> billingManagerProvider;

  /**
   * Named repositoryProvider, but it yields the HideAdsInteractor.
   */
  public final Provider<HideAdsInteractor> repositoryProvider;

  public final Provider<CampaignFinder> campaignsRepositoryProvider;

  public final Provider<ConsentFlowController> consentFlowControllerProvider;

  public MainActivityDependenciesFactory(Provider<BillingManager> billingManagerProvider,
      Provider<HideAdsInteractor> repositoryProvider,
      Provider<CampaignFinder> campaignsRepositoryProvider,
      Provider<ConsentFlowController> consentFlowControllerProvider) {
    this.billingManagerProvider = billingManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.campaignsRepositoryProvider = campaignsRepositoryProvider;
    this.consentFlowControllerProvider = consentFlowControllerProvider;
  }

  @Override
  public final Object get() {
    // The providers are called in the order billing, hide-ads, campaigns, consent, and the results
    // go to the StartupDependencies constructor positionally in that same order.
    BillingManager billingManager = billingManagerProvider.get();
    HideAdsInteractor repository = repositoryProvider.get();
    CampaignFinder campaignsRepository = campaignsRepositoryProvider.get();
    ConsentFlowController consentFlowController = consentFlowControllerProvider.get();
    return new StartupDependencies(billingManager, repository, campaignsRepository, consentFlowController);
  }
}

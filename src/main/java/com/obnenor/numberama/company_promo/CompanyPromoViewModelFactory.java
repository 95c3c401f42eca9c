/*
 * Builds a new CompanyPromoViewModel on each get call from one LaunchRouter and one
 * AppInfoRepository taken from the two injected providers.
 */
package com.obnenor.numberama.company_promo;

import app.store.AppInfoRepository;

import com.obnenor.numberama.activity.LaunchRouter;

import javax.inject.Provider;

public final class CompanyPromoViewModelFactory implements Provider {
  public final Provider<LaunchRouter> activityProvider;

  public final Provider<AppInfoRepository> secondaryProvider;
  public CompanyPromoViewModelFactory(Provider<LaunchRouter> activityProvider, Provider<AppInfoRepository> secondaryProvider) {
    this.activityProvider = activityProvider;
    this.secondaryProvider = secondaryProvider;
  }

  @Override
  public final Object get() {
    LaunchRouter launchRouter = activityProvider.get();
    AppInfoRepository appInfoRepository = secondaryProvider.get();
    return new CompanyPromoViewModel(launchRouter, appInfoRepository);
  }
}

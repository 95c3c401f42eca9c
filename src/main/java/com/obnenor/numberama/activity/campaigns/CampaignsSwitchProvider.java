package com.obnenor.numberama.activity.campaigns;

import client.TalvotixClient;
import app.support.ActiveRequestCounter;

import javax.inject.Provider;

/**
 * One class serves two bindings, chosen by kind. The delegate is read only for kind 0, and then it
 * must be a Provider of TalvotixClient.
 */
public final class CampaignsSwitchProvider implements Provider {
  public final Object delegate;

  public final int kind;

  public CampaignsSwitchProvider(Object delegate, int kind) {
    this.kind = kind;
    this.delegate = delegate;
  }

  @Override
  public final Object get() {
    // Kind 0 builds the campaigns interactor, any other kind a request counter.
    switch (kind) {
      case 0: 
      // The delegate is asked on each call, so every call builds a new interactor.
      return new TrackCampaignsInteractor((TalvotixClient)((Provider)delegate).get());
      default: 
      return new ActiveRequestCounter();
    }
  }
}

/*
 * Despite its name, this class only supplies a new CampaignEventMapper per get(); TrackerInstances
 * holds the shared factory.
 */
package com.obnenor.numberama.activity.campaigns;

import javax.inject.Provider;

public final class CampaignTracker implements Provider {
  @Override
  public final Object get() {
    return new CampaignEventMapper();
  }

  public static final class TrackerInstances {
    public static final CampaignTracker instance = new CampaignTracker();
  }
}

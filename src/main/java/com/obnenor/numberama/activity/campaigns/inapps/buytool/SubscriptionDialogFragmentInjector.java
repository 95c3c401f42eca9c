/*
 * Static setters that write the features repository and the shop repository into a
 * SubscriptionDialogFragment's package-visible fields; each call overwrites its one field and does
 * nothing else.
 */
package com.obnenor.numberama.activity.campaigns.inapps.buytool;

import remoteconfig.FeaturesRepository;
import app.shop2.ShopRepository;

public final class SubscriptionDialogFragmentInjector {
  public static void setFeaturesRepository(SubscriptionDialogFragment instance,
      FeaturesRepository featuresRepository) {
    instance.featuresRepository = featuresRepository;
  }

  public static void setShopRepository(SubscriptionDialogFragment instance,
      ShopRepository shopRepository) {
    instance.shopRepository = shopRepository;
  }
}

/*
 * Writes the injected ShopRepository into a ChooseInappDialogFragment's field, replacing any
 * earlier value.
 */
package com.obnenor.numberama.activity.campaigns.inapps.chooseinapp;

import app.shop2.ShopRepository;

public final class ChooseInappDialogFragmentInjector {
  public static void setShopRepository(ChooseInappDialogFragment instance,
      ShopRepository shopRepository) {
    instance.shopRepository = shopRepository;
  }
}

/*
 * Hands out a fresh BgController on each get(); the nested holder keeps one shared factory
 * instance.
 */
package com.obnenor.numberama.activity;

import javax.inject.Provider;

public final class BgControllerFactory implements Provider {
  @Override
  public final Object get() {
    return new BgController();
  }

  public static final class BgControllerFactoryHolder {
    public static final BgControllerFactory instance = new BgControllerFactory();
  }
}

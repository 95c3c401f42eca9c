/*
 * Creates a new SplashViewController on each get(); the nested holder class keeps one shared
 * instance of this factory.
 */
package com.obnenor.numberama.activity;

import javax.inject.Provider;

public final class SplashViewControllerFactory implements Provider {
  @Override
  public final Object get() {
    return new SplashViewController();
  }

  public static final class SplashViewControllerFactoryHolder {
    public static final SplashViewControllerFactory instance = new SplashViewControllerFactory();
  }
}

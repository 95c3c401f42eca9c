/*
 * Static setters that write each injected dependency straight into the matching field of a
 * MainActivity instance. Each method touches exactly one field and nothing else, which works only
 * because those fields are reachable from this package. No setter checks for null or for a
 * repeated call; a second call simply overwrites the field, and a field whose setter never ran
 * keeps its default value.
 */
package com.obnenor.numberama.activity;

import app.consent4.EventTracker;
import update.InAppUpdateManager;
import app.billing2.BillingManager;
import app.campaign.CampaignFinder;
import com.obnenor.advertizer.Advertizer;
import com.obnenor.numberama.activity.loader.FullscreenLoaderController;
import com.obnenor.numberama.app.di.vm.AppViewModelFactory;
import com.obnenor.numberama.app.navigation.LifecycleAwareNavigationHolder;
import com.obnenor.numberama.consent.ConsentFlowController;
import com.obnenor.numberama.permission.PermissionManager;
import remoteconfig.FeaturesRepository;
import com.google.android.play.core.review.ReviewManager;
import app.support.LoadingState;
import app.sync.StateSyncManager;

public final class MainActivityInjector {
  public static void setAdvertizer(MainActivity instance, Advertizer advertizer) {
    instance.advertizer = advertizer;
  }

  /**
   * The analytics field receives an EventTracker.
   */
  public static void setAnalytics(MainActivity instance, EventTracker analytics) {
    instance.analytics = analytics;
  }

  public static void setBgController(MainActivity instance, BgController bgController) {
    instance.bgController = bgController;
  }

  public static void setBillingManager(MainActivity instance, BillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  /**
   * The parameter says repository, but the value is a CampaignFinder, stored in the
   * campaignsRepository field.
   */
  public static void setCampaignsRepository(MainActivity instance,
      CampaignFinder campaignsRepository) {
    instance.campaignsRepository = campaignsRepository;
  }

  public static void setConsentFlowController(MainActivity instance,
      ConsentFlowController consentFlowController) {
    instance.consentFlowController = consentFlowController;
  }

  public static void setFeaturesRepository(MainActivity instance,
      FeaturesRepository featuresRepository) {
    instance.featuresRepository = featuresRepository;
  }

  /**
   * The method and field say manager, but what is stored is a FullscreenLoaderController.
   */
  public static void setFullscreenLoaderManager(MainActivity instance,
      FullscreenLoaderController fullscreenLoaderManager) {
    instance.fullscreenLoaderManager = fullscreenLoaderManager;
  }

  public static void setInAppUpdateManager(MainActivity instance,
      InAppUpdateManager inAppUpdateManager) {
    instance.inAppUpdateManager = inAppUpdateManager;
  }

  /**
   * The navigationInteractor field holds a LaunchRouter, not an interactor type.
   */
  public static void setNavigationInteractor(MainActivity instance,
      LaunchRouter navigationInteractor) {
    instance.navigationInteractor = navigationInteractor;
  }

  public static void setNavigatorHolder(MainActivity instance,
      LifecycleAwareNavigationHolder navigatorHolder) {
    instance.navigatorHolder = navigatorHolder;
  }

  public static void setPermissionManager(MainActivity instance,
      PermissionManager permissionManager) {
    instance.permissionManager = permissionManager;
  }

  /**
   * The promoObserver field is given a LoadingState.
   */
  public static void setPromoObserver(MainActivity instance, LoadingState promoObserver) {
    instance.promoObserver = promoObserver;
  }

  public static void setReviewManager(MainActivity instance, ReviewManager reviewManager) {
    instance.reviewManager = reviewManager;
  }

  public static void setSplashViewController(MainActivity instance,
      SplashViewController splashViewController) {
    instance.splashViewController = splashViewController;
  }

  public static void setSyncManager(MainActivity instance, StateSyncManager syncManager) {
    instance.syncManager = syncManager;
  }

  /**
   * Despite the name, this stores an AppViewModelFactory in the viewModelProvider field.
   */
  public static void setViewModelProvider(MainActivity instance,
      AppViewModelFactory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}

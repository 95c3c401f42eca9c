/*
 * Wires the no-ads offer dialog to the activity component. injectDependencies stores the component
 * and must be called before inject. inject copies four shared services onto the dialog and gives
 * it a view-model factory. The view model is created only when that factory runs the Provider,
 * using the dialog's arguments and further services from the component.
 */
package com.obnenor.numberama.activity.campaigns.no_ads

import app.campaign.getCampaignEvent
import app.di4.MainComponent
import app.shop.ShopProductInApp
import com.google.common.collect.ImmutableMap
import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractor
import com.obnenor.numberama.app.di.vm.AppViewModelFactory
import com.obnenor.numberama.base.getCampaignType
import javax.inject.Provider

/**
 * The no-ads offer's injection: the activity component's shared services, and a view model built
 * from the dialog's arguments (its in-app product, campaign type and event).
 */
class NoAdsModule(val dialog: NoAdsDialog) {

    /**
     * Assigned only by injectDependencies; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var component: MainComponent

    fun injectDependencies(activityComponent: MainComponent): NoAdsModule = apply { component = activityComponent }

    fun inject(dialog: NoAdsDialog) {
        dialog.soundEffectPlayer = component.soundPlayer
        dialog.promoObserver = component.loadingState
        dialog.dialogObserver = component.activeRequestCounter
        dialog.galadrielRepository = component.galadrielRepository
        val args = dialog.requireArguments()
        // Arguments are read inside the Provider, so a missing product or a null campaign event
        // fails when the view model is created, not during inject.
        val viewModel = Provider {
            NoAdsViewModel(
                component.notificationRepository,
                args.getSerializable(NoAdsDialog.SHOP_INAPP_ARG) as ShopProductInApp,
                component.featuresRepository,
                TrackCampaignsInteractor(component.talvotix),
                component.getPurchaseRepository(),
                args.getCampaignType(),
                args.getCampaignEvent()!!,
                component.billingManager,
            ) as androidx.lifecycle.ViewModel
        }
        dialog.viewModelProvider = AppViewModelFactory(ImmutableMap.of(NoAdsViewModel::class.java, viewModel))
    }
}

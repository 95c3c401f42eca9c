/*
 * Injects the free bonus dialog. factory().create builds the component around the activity
 * component and the fragment, and inject then sets three shared services and a view-model factory
 * on the dialog. The view model also gets the campaigns interactor, a RewardsWatchesManager over
 * the shared preferences and a campaign tracker.
 */
package com.obnenor.numberama.free_bonus

import app.campaign.getCampaignEvent
import app.di4.MainComponent
import app.shop.ShopProductRewarded
import com.google.common.collect.ImmutableMap
import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractor
import com.obnenor.numberama.app.di.vm.AppViewModelFactory
import com.obnenor.numberama.base.getCampaignType
import javax.inject.Provider

/**
 * The free bonus dialog's component, written by hand: the activity component's shared services and
 * a view model built from the dialog's arguments (product id, rewarded product, campaign type and
 * event).
 */
class DaggerFreeBonusComponent private constructor(
    private val activityComponent: MainComponent,
    private val fragment: FreeBonusDialog,
) {

    /**
     * create is the only way to build this component, because its constructor is private.
     */
    class Factory {
        fun create(activityComponent: MainComponent, fragment: FreeBonusDialog) =
            DaggerFreeBonusComponent(activityComponent, fragment)
    }

    fun inject(dialog: FreeBonusDialog) {
        dialog.soundEffectPlayer = activityComponent.soundPlayer
        dialog.promoObserver = activityComponent.loadingState
        dialog.dialogObserver = activityComponent.activeRequestCounter
        // Arguments come from the fragment passed to create, not from the dialog passed to inject.
        // If the two differ, the services go to one dialog and the arguments come from the other.
        val args = fragment.requireArguments()
        val viewModel = Provider {
            // This runs only when the Provider is asked. A missing product id or campaign event
            // then throws through !!, and a missing reward fails the cast.
            FreeBonusViewModel(
                args.getString(FreeBonusDialog.ARG_PRODUCT_ID)!!,
                args.getSerializable(FreeBonusDialog.ARG_SHOP_REWARD) as ShopProductRewarded,
                args.getCampaignType(),
                args.getCampaignEvent()!!,
                activityComponent.campaignsInteractor,
                RewardsWatchesManager(activityComponent.preferences),
                TrackCampaignsInteractor(activityComponent.talvotix),
            ) as androidx.lifecycle.ViewModel
        }
        dialog.viewModelProvider = AppViewModelFactory(ImmutableMap.of(FreeBonusViewModel::class.java, viewModel))
    }

    companion object {
        fun factory() = Factory()
    }
}

/*
 * Supplies the offer dialog's state and buy action for one in-app product within one campaign. On
 * construction it reads the product's formatted price and the noads_popup_settings map from remote
 * config, then publishes cross visibility, price visibility and the price through LiveData. It
 * also subscribes to billing purchases, and each emission, observed on the main thread, fires the
 * dismiss event. That subscription is added to onClearedDisposable. The buy action records the
 * click and then starts the in-app purchase flow.
 */
package com.obnenor.numberama.activity.campaigns.no_ads

import schedulers.SchedulerFactory
import app.billing2.BillingManager
import app.billing2.PurchaseInappInteractor
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import remoteconfig.FeaturesRepository
import remoteconfig.SettingKey
import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractor
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.talvotix.sdk.model.CampaignType
import app.campaign.CampaignEvent
import app.category.EventCategoryMapper
import app.shop.ShopProductInApp
import app.shop2.ShopRepository
import javax.inject.Inject

class NoAdsViewModel @Inject constructor(
    private val shopRepository: ShopRepository,
    private val product: ShopProductInApp,
    private val featuresRepository: FeaturesRepository,
    private val trackCampaignsInteractor: TrackCampaignsInteractor,
    private val purchaseInappInteractor: PurchaseInappInteractor,
    private val campaignType: CampaignType,
    private val campaignEvent: CampaignEvent,
    private val billingManager: BillingManager,
) : BaseViewModel() {

    /**
     * All three values are set synchronously in init, so the dialog receives them as soon as it
     * observes.
     */
    val isCloseVisibleData = MutableLiveData<Boolean>()
    val isPriceVisibleData = MutableLiveData<Boolean>()
    val priceData = MutableLiveData<String>()
    val dismissDialogData = SingleLiveEvent<Unit>()

    init {
        getInitialDialogState()
        observePurchase()
    }

    private fun getInitialDialogState() {
        val productInfo = shopRepository.getProductInfo(product.id)

        val remoteConfig = featuresRepository.configRepository.getConfig()
        // Referenced without using its value
        SettingKey.ENABLE_SOUND_BY_DEFAULT
        // If the key is missing or holds something other than a map, popupSettings is null and
        // both flags become false.
        val popupSettings = remoteConfig["noads_popup_settings"] as? Map<String, Any>
        // A missing or null entry gives false, but a non-Boolean value makes the cast throw.
        // Example: a map of {cross=true} yields a visible cross and a hidden price.
        val isCloseVisible = popupSettings?.get("cross") as Boolean? ?: false
        val isPriceVisible = popupSettings?.get("price") as Boolean? ?: false

        isCloseVisibleData.value = isCloseVisible
        isPriceVisibleData.value = isPriceVisible
        // The price text comes from the shop repository's product info, not from remote config.
        priceData.value = productInfo.priceFormatted
    }

    /**
     * Each emitted purchase closes the dialog, whichever product it was for, since the item is
     * ignored.
     */
    private fun observePurchase() {
        billingManager.purchases
            .observeOn(SchedulerFactory.mainThread())
            .subscribeBy(
                onNext = {
                    dismissDialogData.call()
                },
            )
            .addTo(onClearedDisposable)
    }

    /**
     * A null activity makes the click do nothing. Otherwise the click is tracked before the
     * purchase launches with the label "Promo", the category mapped from the campaign event, the
     * product's reward and consumable flag, and false as the final argument.
     */
    fun onBuyClicked(activity: Activity?) {
        if (activity != null) {
            trackCampaignsInteractor.trackBuyClick(campaignType, product.id)
            val productId = product.id
            purchaseInappInteractor.launchPurchase(
                activity,
                productId,
                "Promo",
                EventCategoryMapper.toCategory(campaignEvent),
                product.reward,
                product.consumable,
                false,
            )
        }
    }
}

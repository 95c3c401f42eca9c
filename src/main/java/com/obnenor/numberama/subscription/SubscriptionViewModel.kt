/*
 * Backs a subscription screen. The first onCreate asks the billing manager for the products'
 * prices and publishes them as an id-to-price map, and a product tap starts a purchase through the
 * interactor. A successful purchase records its product and exits through the router. Exit runs
 * once unless forced, and going to the background exits except right after a link was opened.
 */
package com.obnenor.numberama.subscription

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import b.a.a.b0.e
import b.a.a.b0.k.a_2
import b.a.a.f.k.b_2
import b.a.a.f.m.f
import com.talvotix.sdk.model.CampaignType
import com.obnenor.numberama.base.vm.BaseViewModel
import javax.inject.Inject

class SubscriptionViewModel @Inject constructor(
    private val billingManager: f,
    private val startSubscriptionInteractor: e,
    private val router: b_2,
    private val analytics: b.a.a.f.h.e
) : BaseViewModel() {

    val productPrices = MutableLiveData<Map<String, String>>()
    private var webLinkOpened: Boolean = false

    //source from where we open sub screen
    private var source: a_2? = null

    //flag to prevent repeat paywall exit
    private var exitRequested: Boolean = false

    //flag - first onCreate launch
    private var firstCreate = true
    private var successfulSubsProduct: String? = null


    private fun loadProducts(products: List<b.a.a.b0.k.b_2>) {
        val skuIds = products.map { it.a }
        // Each product's price is looked up by id in the callback's list, so entries for ids that
        // were not requested are dropped; postValue allows the callback to run on any thread.
        billingManager.d(skuIds) {
            // missing prices are published as empty strings
            val map = products.associate { product ->
                product.a to (it.d?.firstOrNull {
                    it.a == product.a
                }?.c ?: "")
            }
            productPrices.postValue(
                map)
        }
    }

    private fun startSubscription(
        activity: Activity?,
        productId: String,
        source: a_2,
        campaignEvent: b.a.a.f.l.e.a_2?,
        campaignType: CampaignType
    ) {
        activity ?: return
        // The earlier purchase stream is disposed before the new one is stored, so a repeated tap
        // replaces the running flow.
        disposable?.dispose()
        disposable = startSubscriptionInteractor.a(activity, productId, source, f0.a.a.a.a_2.C0(campaignEvent), campaignType, {
            successfulSubsProduct = productId
            onExit()
        }) {
        }
    }

    fun onSubscriptionClick(
        activity: Activity?,
        source: a_2,
        productId: String,
        campaignEvent: b.a.a.f.l.e.a_2?,
        campaignType: CampaignType
    ) {
        startSubscription(activity, productId, source, campaignEvent, campaignType)

    }

    fun onCreate(source: a_2, products: List<b.a.a.b0.k.b_2>) {
        // Prices load only on the first call, but the source is replaced on every call.
        if (firstCreate) {
            this.firstCreate = false
            loadProducts(products)
        }
        this@SubscriptionViewModel.source = source
    }

    fun onExit(force: Boolean = false) {
        if (!exitRequested || force) {
            exitRequested = true
            router.c()
            source?.let {
                analytics
            }
        }
    }

    fun onGoBackground() {
        // Opening a link spares the next background event from exiting, and that event clears the
        // flag.
        if (!webLinkOpened) onExit()
        if (webLinkOpened) webLinkOpened = false
    }

    fun onLinkOpened() {
        webLinkOpened = true
    }

}

/*
 * When called, forwards a purchase request for the held product to the fragment's callback, with
 * the campaign event and type read back from the fragment's arguments. Nothing is sent if the
 * callback is null.
 */
package com.obnenor.numberama.activity.campaigns.inapps.chooseinapp

import app.campaign.getCampaignEvent
import com.obnenor.numberama.base.getCampaignType
import app.shop.ShopProductInApp

internal class CallbackInvoker(
    private val fragment: ChooseInappDialogFragment,
    private val product: ShopProductInApp
) : () -> Unit {
    override fun invoke() {
        fragment.callback?.onInappPurchaseRequested(
            fragment.requireArguments().getCampaignEvent(),
            fragment.requireArguments().getCampaignType(),
            product
        )
    }
}

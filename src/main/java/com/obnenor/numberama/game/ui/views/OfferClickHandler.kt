/*
 * A shared singleton fallback for the offer click: it takes a CampaignEvent, ignores it and only
 * logs that no listener is set.
 */
package com.obnenor.numberama.game.ui.views

import app.campaign.CampaignEvent
import kotlin.jvm.internal.Lambda
import timber.log.Timber

class OfferClickHandler private constructor() : Lambda<Unit>(1), Function1<CampaignEvent, Unit> {
    override fun invoke(event: CampaignEvent) {
        Timber.i("no click listener on lo click")
    }

    companion object {
        @JvmField
        val INSTANCE: OfferClickHandler = OfferClickHandler()
    }
}

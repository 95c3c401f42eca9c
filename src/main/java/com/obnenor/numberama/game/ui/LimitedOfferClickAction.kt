/*
 * Acts as a zero-argument click callback that passes the limited offer it was built with to the
 * game view model.
 */
package com.obnenor.numberama.game.ui

import app.campaign.CampaignEvent

class LimitedOfferClickAction(
    private val fragment: GameFragment<*, *, *>,
    private val offer: CampaignEvent
) : Function0<Unit> {

    override fun invoke() {
        fragment.viewModel.onLimitedOfferClick(offer)
    }
}

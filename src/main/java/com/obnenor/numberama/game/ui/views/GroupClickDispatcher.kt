/*
 * Forwards a click with a stored argument by mode: 0 gives argument as a CampaignEvent to
 * GameHeaderView.onLimitedOfferClick, and any other mode passes the owner, the argument and the
 * view to UCSecondLayerHeader.
 */
package com.obnenor.numberama.game.ui.views

import android.view.View
import android.view.ViewGroup
import app.campaign.CampaignEvent
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader
import mb.f_2

class GroupClickDispatcher(
    val ownerView: ViewGroup,
    val mode: Int,
    val argument: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> (ownerView as GameHeaderView).onLimitedOfferClick(argument as CampaignEvent)
            else -> UCSecondLayerHeader.d(
                ownerView as UCSecondLayerHeader,
                argument as f_2,
                view
            )
        }
    }
}

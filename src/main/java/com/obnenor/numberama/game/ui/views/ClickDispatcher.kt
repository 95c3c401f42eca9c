/*
 * Routes a click to one of three owners by mode: 0 runs a GameHeaderView's onCreaturesClick
 * callback, 1 calls FreeDailyBonusDialogFragment.onClaimClick, and any other mode goes to
 * UCSecondLayerHeader. ownerView must match its mode's type, or the cast throws.
 */
package com.obnenor.numberama.game.ui.views

import android.view.View
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusDialogFragment
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader

class ClickDispatcher(val ownerView: Any?, val mode: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> (ownerView as GameHeaderView).onCreaturesClick.invoke()
            1 -> FreeDailyBonusDialogFragment.onClaimClick(ownerView as FreeDailyBonusDialogFragment, view)
            else -> UCSecondLayerHeader.c(ownerView as UCSecondLayerHeader, view)
        }
    }
}

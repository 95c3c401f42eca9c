/*
 * Click handler that dismisses the given dialog through the presenter, then reports the campaign's
 * type to callback.onDismiss.
 */
package app.popup

import android.view.View
import com.talvotix.sdk.model.Campaign

internal class ActionClickListener(
    private val popup: CampaignPresenter,
    private val dialog: PopupDialog,
    private val callback: PopupCallback,
    private val campaign: Campaign
) : View.OnClickListener {

    override fun onClick(view: View?) {
        popup.dismissDialog(dialog)
        callback.onDismiss(campaign.type)
    }

}

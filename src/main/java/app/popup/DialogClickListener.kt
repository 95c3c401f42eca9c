/*
 * Same click flow as CampaignClickListener, but for any Dialog and with a required extra listener:
 * the three locally dismissable campaign types close the dialog first, then callback.onClick gets
 * the type and the extra listener runs even if the dialog stayed open.
 */
package app.popup

import android.app.Dialog
import android.view.View
import com.talvotix.sdk.model.Campaign
import com.talvotix.sdk.model.NotificationCampaign
import com.talvotix.sdk.model.PromoCampaign
import com.talvotix.sdk.model.RateReviewCampaign

internal class DialogClickListener(
    private val campaign: Campaign,
    private val popup: CampaignPresenter,
    private val dialog: Dialog,
    private val callback: PopupCallback,
    private val clickListener: (() -> Unit)
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val shouldDismiss = when (campaign) {
            is PromoCampaign,
            is NotificationCampaign,
            is RateReviewCampaign -> true

            // Other campaign types can't be dismissed locally
            else -> false
        }

        if (shouldDismiss) {
            popup.dismissDialog(dialog)
        }

        callback.onClick(campaign.type)
        clickListener.invoke()
    }

}

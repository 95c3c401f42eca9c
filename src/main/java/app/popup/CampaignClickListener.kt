/*
 * Click handler for a campaign view: promo, notification and rate-review campaigns first close
 * their dialog through the presenter, and any other type leaves it open. Every click then reports
 * the type to callback.onClick and runs the optional extra listener, in that order.
 */
package app.popup

import android.view.View
import com.talvotix.sdk.model.Campaign
import com.talvotix.sdk.model.NotificationCampaign
import com.talvotix.sdk.model.PromoCampaign
import com.talvotix.sdk.model.RateReviewCampaign

internal class CampaignClickListener(
    private val campaign: Campaign,
    private val popup: CampaignPresenter,
    private val dialog: PopupDialog,
    private val callback: PopupCallback,
    private val clickListener: (() -> Unit)?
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
        clickListener?.invoke()
    }

}

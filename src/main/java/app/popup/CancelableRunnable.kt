/*
 * Delayed task that reveals the close button and then decides whether the dialog may be cancelled.
 */
package app.popup

import android.app.Dialog
import android.view.View
import com.talvotix.sdk.model.Campaign
import com.talvotix.sdk.model.NotificationCampaign
import com.talvotix.sdk.model.PromoCampaign
import com.talvotix.sdk.model.RateReviewCampaign

internal class CancelableRunnable(
    private val view: View,
    private val dialog: Dialog,
    private val popup: CampaignPresenter,
    private val campaign: Campaign
) : Runnable {

    override fun run() {
        view.visibility = View.VISIBLE
        // The dialog is cancelable when popup.isVisible is true or the campaign is a promo,
        // notification or rate-review one; otherwise Back can't close it.
        dialog.setCancelable(
            popup.isVisible || when (campaign) {
                is PromoCampaign,
                is NotificationCampaign,
                is RateReviewCampaign -> true

                // Other campaign types can't be dismissed locally
                else -> false
            }
        )
    }

}

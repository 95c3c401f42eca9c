package app.popup

import callback.CampaignEventCallback
import com.talvotix.sdk.model.Campaign

/**
 * Runs when a popup's hide animation ends: the dialog is dismissed and the dismissal reported,
 * as an unanimated close does at once.
 */
internal class PopupDismissCallback(
    private val popup: CampaignPresenter,
    private val dialog: PopupDialog,
    private val callback: CampaignEventCallback,
    private val campaign: Campaign,
) : () -> Unit {
    override fun invoke() {
        popup.dismissDialog(dialog)
        callback.onDismiss(campaign.type)
    }
}

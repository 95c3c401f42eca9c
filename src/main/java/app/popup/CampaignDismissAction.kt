/*
 * Click action that first closes the dialog through the presenter, which clears its tracked state,
 * then reports the campaign type to onAction.
 */
package app.popup

import com.talvotix.sdk.model.Campaign

class CampaignDismissAction(
    private val presenter: CampaignPresenter,
    private val dialog: PopupDialog,
    private val listener: PopupCallback,
    private val campaign: Campaign,
) : () -> Unit {
    override fun invoke() {
        presenter.dismissDialog(dialog)
        listener.onAction(campaign.type)
    }
}

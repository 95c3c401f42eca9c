/*
 * When invoked, dismisses the campaign presenter's open dialog, if there is one; with no dialog
 * showing, nothing happens.
 */
package com.obnenor.numberama.activity.campaigns

internal class PurchaseRetryAction(
    private val presenter: CampaignHandler,
) : () -> Unit {
    override fun invoke() {
        val currentPresenter = presenter.campaignPresenter
        val currentDialog = currentPresenter.dialog
        if (currentDialog != null) {
            currentPresenter.dismissDialog(currentDialog)
        }
    }
}

/*
 * When the dialog is cancelled, for example by Back once it is cancelable, the presenter dismisses
 * it.
 */
package app.popup

import android.app.Dialog
import android.content.DialogInterface

internal class CancelListener(
    private val popup: CampaignPresenter,
    private val dialog: Dialog
) : DialogInterface.OnCancelListener {

    override fun onCancel(dialogInterface: DialogInterface?) {
        popup.dismissDialog(dialog)
    }

}

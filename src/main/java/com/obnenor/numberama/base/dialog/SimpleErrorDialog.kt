/*
 * A dialog that cannot be cancelled and has no close button, showing a fixed icon, title, error
 * message and retry button, with sparksResId zero.
 */
package com.obnenor.numberama.base.dialog

import com.obnenor.numberama.R

class SimpleErrorDialog : InfoDialogFragment() {

    interface SimpleErrorCallback : InfoDialogCallback

    interface SimpleErrorDialogHost {
        fun unknownErrorDialogCallback(): SimpleErrorCallback
    }

    override var sparksResId: Int = 0
        private set
    override var isDialogCancelable: Boolean = false
        private set
    override var isCloseButtonRequired: Boolean = false
        private set
    override val imageResId: Int = R.drawable.dlg_smile
    override val titleResId: Int = R.string.title_sorry
    override val subtitleResId: Int = R.string.msg_unexpected_error
    override val buttonTextResId: Int = R.string.button_retry

    /**
     * Looks for the host on the parent fragment first, then on the activity; if neither implements
     * SimpleErrorDialogHost nothing is called, and the dialog still closes afterwards.
     */
    override fun handleClick() {
        (parentFragment as? SimpleErrorDialogHost ?: activity as? SimpleErrorDialogHost)?.unknownErrorDialogCallback()?.onConfirm()
    }

    companion object {
        const val TAG = "SimpleErrorDialog"
    }

}

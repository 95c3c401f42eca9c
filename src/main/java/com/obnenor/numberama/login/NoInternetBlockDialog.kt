/*
 * Shows an info dialog that cannot be cancelled and has no close button, and reports a press on
 * its OK button to a callback. The callback is looked up at click time, so the host can change
 * between showing the dialog and the press.
 */
package com.obnenor.numberama.login

import android.os.Bundle
import android.view.View
import com.obnenor.numberama.base.dialog.InfoDialogFragment

class NoInternetBlockDialog : InfoDialogFragment() {
    override val buttonTextResId = 2131953058
    override val isDialogCancelable = false
    override val isCloseButtonRequired = false
    override val imageResId = 2131232103
    override val titleResId = 2131952729
    override val subtitleResId = 2131952672
    override val sparksResId = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.okBtn.setSoundClickListener() {
            handleClick()
        }
    }


    override fun handleClick() {
        getNoInternetBlockDialogCallback()?.onOkClicked()
    }

    /**
     * The parent fragment is asked first, then the activity; if neither implements the provider,
     * the press does nothing.
     */
    private fun getNoInternetBlockDialogCallback(): NoInternetBlockCallback? =
        (parentFragment as? NoInternetBlockCallbackProvider)?.noInternetBlockDialogCallback()
            ?: (activity as? NoInternetBlockCallbackProvider)?.noInternetBlockDialogCallback()

    interface NoInternetBlockCallback : InfoDialogFragment.InfoDialogCallback {
        fun onOkClicked()
    }

    interface NoInternetBlockCallbackProvider {
        fun noInternetBlockDialogCallback(): NoInternetBlockCallback
    }

    companion object {
        const val TAG = "NoInternetBlockDialog"
    }
}

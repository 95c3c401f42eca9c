/*
 * Shows an info dialog for the offline case, in two variants chosen by the retry argument. Without
 * retry, it shows an OK button and a click does nothing here. With retry, it shows a close button
 * and a try-again button. A click on try-again looks for a callback on the parent fragment, then
 * on the activity, and hands it the stored action.
 */
package com.obnenor.numberama.login

import com.obnenor.numberama.R
import com.obnenor.numberama.base.dialog.InfoDialogFragment

class NoInternetDialog : InfoDialogFragment() {

    /**
     * Key must match the "arg_retry" key written by NoInternetArgsInitializer; shown bare (no
     * arguments), it is the plain variant.
     */
    private val withRetry: Boolean by lazy { arguments?.getBoolean(ARG_RETRY) ?: false }

    override val sparksResId: Int = 0

    override val titleResId: Int = R.string.go_online_title

    override val subtitleResId: Int = R.string.go_online_message

    override val imageResId: Int = R.drawable.connection_lost

    override val isCloseButtonRequired: Boolean by lazy { withRetry }

    override val buttonTextResId: Int
        get() = if (withRetry) R.string.go_online_tryagain else R.string.ok

    override fun handleClick() {
        if (!withRetry) return

        val callback = (parentFragment as? CallbackProvider
            ?: activity as? CallbackProvider)
            ?.noInternetDialogCallback()
        // getOrNull turns an out-of-range ordinal into null. So Any is used in that case or when
        // there are no arguments. A missing key reads as 0 from getInt.
        callback?.onActionSelected(arguments?.run {
            NoInternetAction.values().getOrNull(getInt("action"))
        } ?: NoInternetAction.Any)
    }

    interface NoInternetCallback : InfoDialogFragment.InfoDialogCallback {
        fun onActionSelected(action: NoInternetAction)
    }

    interface CallbackProvider {
        fun noInternetDialogCallback(): NoInternetCallback
    }

    companion object {
        private const val ARG_RETRY = "arg_retry"

        const val TAG = "NoInternetDialog"
    }
}

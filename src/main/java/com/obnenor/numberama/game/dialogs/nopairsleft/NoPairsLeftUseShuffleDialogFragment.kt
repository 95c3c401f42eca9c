/*
 * Popup for the no-pairs-left case with the shuffle subtitle. create() builds it with no
 * arguments, and its callback is looked up on every read, first from the parent fragment and then
 * from the activity.
 */
package com.obnenor.numberama.game.dialogs.nopairsleft

import com.obnenor.numberama.R
import com.obnenor.numberama.base.dialog.InfoDialogFragment

class NoPairsLeftUseShuffleDialogFragment : NoPairsLeftDialogFragment() {

    companion object {
        fun create() : NoPairsLeftUseShuffleDialogFragment {
            return NoPairsLeftUseShuffleDialogFragment()
        }
    }

    // The parent fragment takes precedence over the hosting activity as the callback provider
    override val callback: Callback? get() {
        // Null when neither the parent fragment nor the activity implements this class's
        // CallbackProvider.
        return ((parentFragment as? CallbackProvider)
            ?: (activity as? CallbackProvider))?.noPairsUseShuffleCallback()
    }

    override val subtitleResId: Int
        get() = R.string.popup_no_pairs_shuffle_subtitle

    interface Callback : InfoDialogFragment.InfoDialogCallback

    interface CallbackProvider {
        fun noPairsUseShuffleCallback() : Callback
    }
}

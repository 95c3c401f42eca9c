/*
 * Shows a closeless, non-cancelable error panel when the game has too many elements, offering two
 * exits: return, or restart after confirming. Button taps and the restart confirmation go to a
 * MuchElementsCallback that is looked up each time, from the parent fragment or else the activity.
 * Restarting opens a child RestartDialogFragment with the game mode from this fragment's
 * arguments. This panel closes only after that dialog reports back through restartCallback.
 */
package com.obnenor.numberama.game.dialogs.toomuchelements

import game.GameMode
import gamemode.GameTypeArguments
import android.os.Bundle
import android.view.View
import app.di4.MainComponent
import app.support.SpanStyler
import com.obnenor.numberama.R
import com.obnenor.numberama.base.BaseFramedContentDialogFragment
import com.obnenor.numberama.base.BaseFramedDialogFragment
import com.obnenor.numberama.databinding.DialogContentTooMuchElementsBinding
import com.obnenor.numberama.game.dialogs.pause.RestartDialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding

class GameTooMuchElementsDialogFragment : BaseFramedContentDialogFragment(), RestartDialogFragment.RestartCallbackProvider {

    companion object {}

    override val contentLayoutId = R.layout.dialog_content_too_much_elements
    override val shownAsDialog = false
    override val isDialogCancelable = false
    override val sparksResId = 0
    override val isCloseButtonRequired = false

    private val binding by viewBinding(DialogContentTooMuchElementsBinding::bind)

    override fun injectDependencies(activityComponent: MainComponent) {
        activityComponent.injectTooMuchElements(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        baseBinding.icon.setImageResource(R.drawable.ic_error)
        binding.message.text = SpanStyler.loadStyledText(R.string.error_too_much_elements, requireContext())
        // Notifies the callback before closing; if no provider is found, the panel still closes.
        binding.returnBtn.setSoundClickListener {
            callback?.onReturnClicked()
            closeDialog()
        }
        // Does not close here; closing waits for the confirmation that comes back through
        // restartCallback.
        binding.restartBtn.setSoundClickListener {
            showRestartConfirmDialog()
        }
    }

    private fun showRestartConfirmDialog() {
        // Falls back to CLASSIC when there are no arguments or nothing can be read from them.
        val gameType = arguments?.let { GameTypeArguments.read(it) } ?: GameMode.CLASSIC
        val dialog = RestartDialogFragment.newInstance(gameType)
        dialog.show(childFragmentManager, "RestartDialogFragment")
    }

    /**
     * Resolved on every access, parent fragment first, so it is null when neither the parent nor
     * the activity implements the provider.
     */
    override val callback: MuchElementsCallback?
        get() = (parentFragment as? MuchElementsCallbackProvider ?: activity as? MuchElementsCallbackProvider)?.muchElementsCallback()

    interface MuchElementsCallbackProvider {
        fun muchElementsCallback(): MuchElementsCallback
    }

    interface MuchElementsCallback : BaseFramedDialogFragment.CloseCallback {

        fun onRestartConfirmed()

        fun onReturnClicked()

    }

    override fun restartCallback(): RestartDialogFragment.RestartCallback {
        return object : RestartDialogFragment.RestartCallback {
            override fun onRestartConfirmed() {
                callback?.onRestartConfirmed()
                // The listener is told about the restart before this panel is closed.
                closeDialog()
            }
        }
    }
}

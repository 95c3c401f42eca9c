/*
 * Shows the game-lost-with-no-pairs content in the framed dialog base, with an alert icon, a
 * styled message, and return and restart buttons. Return runs the onReturnClick hook and then
 * closes. Restart first opens a RestartDialogFragment as a child, and only its confirmation,
 * delivered through restartCallback, runs onRestartClick and closes this dialog. Both hooks are
 * plain properties, so each new instance starts with the logging defaults until the host assigns
 * them.
 */
package com.obnenor.numberama.game.dialogs.gamelostnopairs

import android.os.Bundle
import android.view.View
import com.obnenor.numberama.R
import com.obnenor.numberama.base.BaseFramedContentDialogFragment
import com.obnenor.numberama.databinding.DialogContentGameLostNoPairsBinding
import com.obnenor.numberama.game.dialogs.pause.RestartDialogFragment
import app.di4.MainComponent
import game.GameMode
import gamemode.readGameMode
import logging.Logger2
import app.support.SpanStyler.loadStyledText
import by.kirich1409.viewbindingdelegate.viewBinding

class GameLostNoPairsDialogFragment : BaseFramedContentDialogFragment(),
    RestartDialogFragment.RestartCallbackProvider {

    private val binding by viewBinding(DialogContentGameLostNoPairsBinding::bind)

    /**
     * With the default left in place, a click only writes a log line before the dialog closes.
     */
    var onRestartClick: () -> Unit = {
        Logger2.i("no listeners")
    }

    var onReturnClick: () -> Unit = {
        Logger2.i("no listeners")
    }

    override val contentLayoutId: Int
        get() = R.layout.dialog_content_game_lost_no_pairs

    override val sparksResId: Int
        get() = 0

    override val isCloseButtonRequired: Boolean
        get() = false

    override val isDialogCancelable: Boolean
        get() = false

    override fun injectDependencies(activityComponent: MainComponent) {
        activityComponent.injectLostNoPairs(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        baseBinding.icon.setImageResource(R.drawable.ic_round_alert)

        binding.message.text = loadStyledText(
            R.string.dialog_game_lost_no_pairs_message,
            requireContext()
        )

        binding.returnBtn.setSoundClickListener {
            onReturnClick.invoke()
            closeDialog()
        }
        binding.restartBtn.setSoundClickListener { showRestartConfirmDialog() }
    }

    private fun showRestartConfirmDialog() {
        // Reads the mode that GameLostArgs wrote into the arguments, and falls back to CLASSIC
        // when there are no arguments or no mode is read.
        RestartDialogFragment.newInstance(arguments?.readGameMode() ?: GameMode.CLASSIC)
            .show(childFragmentManager, "RestartDialogFragment")
    }

    /**
     * Builds a new callback on each call; confirming the restart runs the host hook and then also
     * closes this dialog.
     */
    override fun restartCallback(): RestartDialogFragment.RestartCallback {
        return object : RestartDialogFragment.RestartCallback {
            override fun onRestartConfirmed() {
                onRestartClick.invoke()
                closeDialog()
            }
        }
    }

    companion object {
        const val TAG = "game_loose_no_pairs_dlg"
    }
}

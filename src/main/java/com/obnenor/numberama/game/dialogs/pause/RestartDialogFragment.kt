package com.obnenor.numberama.game.dialogs.pause

import android.os.Bundle
import android.view.View
import app.di4.MainComponent
import com.obnenor.numberama.R
import com.obnenor.numberama.base.BaseFramedContentDialogFragment
import com.obnenor.numberama.databinding.DialogContentRestartBinding
import game.GameMode
import gamemode.GameTypeArguments
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * Asks to confirm a restart. Yes tells the parent fragment's (or the activity's) RestartCallback
 * and closes; No only closes.
 */
class RestartDialogFragment : BaseFramedContentDialogFragment() {

    override val contentLayoutId = R.layout.dialog_content_restart
    override val isCloseButtonRequired = false

    private val binding by viewBinding(DialogContentRestartBinding::bind)

    private val restartCallback: RestartCallback?
        get() = (parentFragment as? RestartCallbackProvider ?: activity as? RestartCallbackProvider)?.restartCallback()

    override fun injectDependencies(activityComponent: MainComponent) {
        activityComponent.injectRestart(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.yesBtn.setSoundClickListener {
            restartCallback?.let {
                it.onRestartConfirmed()
                it.onConfirmed()
            }
            closeDialog()
        }
        binding.noBtn.setSoundClickListener { closeDialog() }
    }

    /** Hosts name the confirmation either way; both run on Yes. */
    interface RestartCallback {
        fun onRestartConfirmed() {}
        fun onConfirmed() {}
    }

    interface RestartCallbackProvider {
        fun restartCallback(): RestartCallback
    }

    companion object {
        fun newInstance(gameMode: GameMode) = RestartDialogFragment().apply {
            arguments = Bundle().also { GameTypeArguments.write(it, gameMode) }
        }
    }
}

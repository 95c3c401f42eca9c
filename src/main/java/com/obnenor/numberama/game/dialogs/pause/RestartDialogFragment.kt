package com.obnenor.numberama.game.dialogs.pause

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.di4.MainComponent
import app.support.ActiveRequestCounter
import app.support.LoadingState
import com.obnenor.numberama.R
import com.obnenor.numberama.base.BaseFramedContentDialogFragment
import com.obnenor.numberama.databinding.DialogContentRestartBinding
import game.GameMode
import app.sound.SoundManager
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * Asks to confirm a restart of the game. Yes hands the confirmation to the RestartCallback of the
 * parent fragment (or the activity), then closes; No only closes.
 */
class RestartDialogFragment : BaseFramedContentDialogFragment() {

    companion object {
        private const val ARG_GAME_MODE = "arg_game_mode"

        fun newInstance(gameMode: GameMode) = RestartDialogFragment().apply {
            arguments = Bundle().apply { putString(ARG_GAME_MODE, gameMode.key) }
        }

        /** The yes button's handler (PauseDialogClickListener case 0). */
        @JvmStatic
        fun onYesButtonClick(fragment: RestartDialogFragment, view: View) {
            fragment.restartCallback?.onRestartConfirmed()
            fragment.closeDialog()
        }
    }

    lateinit var soundPlayer: SoundManager
    lateinit var loadingState: LoadingState
    lateinit var requestObserver: ActiveRequestCounter

    override val contentLayoutId = R.layout.dialog_content_restart
    override val isCloseButtonRequired = false

    /** Bound to the content's root inside the frame (the frame's own root is not this layout's). */
    private val binding by viewBinding(DialogContentRestartBinding::bind) { fragment: RestartDialogFragment ->
        fragment.requireView().findViewById<ViewGroup>(R.id.content_vg).getChildAt(0)
    }

    private val restartCallback: RestartCallback?
        get() = (parentFragment as? RestartCallbackProvider ?: activity as? RestartCallbackProvider)?.restartCallback()

    override fun injectDependencies(activityComponent: MainComponent) {
        activityComponent.injectRestart(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.yesBtn.setOnClickListener { onYesButtonClick(this, it) }
        binding.noBtn.setSoundClickListener { closeDialog() }
    }

    interface RestartCallbackProvider {
        fun restartCallback(): RestartCallback
    }

    interface RestartCallback {
        fun onRestartConfirmed()
    }
}

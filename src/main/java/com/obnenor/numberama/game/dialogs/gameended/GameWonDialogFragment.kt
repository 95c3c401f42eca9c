/*
 * Shows the game-won content inside the framed dialog base. It reads the time and score that
 * GameWonArgs wrote into the arguments, fills the labels and trophy icon, and sends the home and
 * restart clicks to a Callback taken from the parent fragment or, failing that, the activity.
 */
package com.obnenor.numberama.game.dialogs.gameended

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.obnenor.numberama.R
import com.obnenor.numberama.base.BaseFramedContentDialogFragment
import com.obnenor.numberama.base.BaseFramedDialogFragment
import com.obnenor.numberama.databinding.DialogContentGameWonBinding
import app.di4.MainComponent
import app.util.ui.TimeUtils
import by.kirich1409.viewbindingdelegate.viewBinding

class GameWonDialogFragment : BaseFramedContentDialogFragment() {

    interface Callback : BaseFramedDialogFragment.CloseCallback {

        fun onRestartClicked()

        fun onHomeClicked()
    }

    interface CallbackProvider {
        fun gameWonCallback(): Callback
    }

    companion object {
        const val TAG = "game_won_dlg"

        private const val ARG_TIME = "arg_time"
        private const val ARG_SCORE = "arg_score"
    }

    private val binding by viewBinding(DialogContentGameWonBinding::bind)

    /**
     * Looked up again on every access, with the parent fragment checked before the activity; it is
     * null when neither implements CallbackProvider, and then the buttons only close the dialog.
     */
    override val callback: Callback?
        get() = ((parentFragment as? CallbackProvider) ?: activity as? CallbackProvider)?.gameWonCallback()

    override val contentLayoutId: Int
        get() = R.layout.dialog_content_game_won

    override val backgroundAnimation: String
        get() = "win_popover.json"

    override val shownAsDialog: Boolean
        get() = false

    override val isCloseButtonRequired: Boolean
        get() = false

    override val isDialogCancelable: Boolean
        get() = false

    override fun injectDependencies(activityComponent: MainComponent) {
        activityComponent.injectGameWon(this)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The keys match those written by GameWonArgs. The early return fires only when arguments
        // are absent, since a missing key reads as 0, not null.
        val time: Long = arguments?.getLong(ARG_TIME) ?: return
        val score: Int = arguments?.getInt(ARG_SCORE) ?: return

        binding.scoreLabel.text = getString(R.string.common_score) + ":"
        binding.timeLabel.text = getString(R.string.common_time) + ":"

        // Integer division drops the sub-second part, so 125999 becomes 125 before formatting.
        binding.time.text = TimeUtils.formatDuration(time / 1000)
        binding.score.text = score.toString()

        baseBinding.icon.setImageResource(R.drawable.ic_trophy)

        // Home closes before notifying, while restart below notifies before closing.
        binding.homeBtn.setSoundClickListener {
            closeDialog()
            callback?.onHomeClicked()
        }
        binding.restartBtn.setSoundClickListener {
            callback?.onRestartClicked()
            closeDialog()
        }
    }
}

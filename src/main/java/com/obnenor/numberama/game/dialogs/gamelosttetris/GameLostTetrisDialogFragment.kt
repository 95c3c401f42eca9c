/*
 * Shows the game-lost screen with the run's score and time, plus a continue option that appears
 * only when lives remain. onViewCreated reads the arguments and fills the labels, then wires the
 * buttons and starts the view model's reward subscriptions. While lives remain, the fragment
 * observes respawnGranted and videoState. Each videoState change runs setState, which switches the
 * view between its loading, error and normal layouts. Button presses go to a Callback taken from
 * the parent fragment, or else the activity. The view model's subscriptions are cleared when the
 * view is destroyed or the home button is pressed.
 */
package com.obnenor.numberama.game.dialogs.gamelosttetris

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.transition.TransitionManager
import bindingcallbacks.BindingProviders
import com.airbnb.lottie.LottieAnimationView
import com.obnenor.numberama.R
import com.obnenor.numberama.base.BaseFramedDialogFragment
import com.obnenor.numberama.base.BaseFramedDialogFragmentVM
import com.obnenor.numberama.databinding.DialogGameOverBinding
import app.di4.MainComponent
import app.util.ui.TimeUtils
import kotlin.reflect.KClass
import rewards.toMessageRes
import rewards.RewardState
import rewards.VideoAdStatus
import rewards.errorOf
import by.kirich1409.viewbindingdelegate.viewBinding

@StabilityInferred(parameters = 0)
class GameLostTetrisDialogFragment : BaseFramedDialogFragmentVM<GameLostTetrisViewModel>() {


    override val layoutId: Int = R.layout.dialog_game_over

    override val viewModelClass: KClass<GameLostTetrisViewModel>
        get() = GameLostTetrisViewModel::class

    /**
     * With no close button and no cancel, the home, restart and respawn handlers in setupButtons
     * are the only exits set up in this class.
     */
    override val isCloseButtonRequired: Boolean
        get() = false

    override val isDialogCancelable: Boolean
        get() = false
    override val closeBtn: ImageView?
        get() = null

    override val shownAsDialog: Boolean
        get() = false

    override val content: ViewGroup?
        get() = null

    override val imvBackgroundLottie: LottieAnimationView?
        get() = null

    override val sparksResId: Int
        get() = R.drawable.bg_game_won

    override fun injectDependencies(activityComponent: MainComponent) {
        // The activity component fills the base dialog fields and the view model factory.
        activityComponent.injectGameLostTetris(this)
    }

    override val background: View
        get() = binding.background

    override val sparks: ImageView
        get() = binding.sparks

    override val icon: ImageView
        get() = binding.icon

    /**
     * viewDestroyed clears the view model's subscriptions and resets the reward manager, so
     * nothing keeps updating this destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.viewDestroyed()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If arguments are null, no labels are filled, no buttons are wired and
        // viewModel.viewCreated is never called, so no reward subscription starts.
        arguments?.let { bundle ->
            val time = bundle.getLong(ARG_TIME)
            val lives = bundle.getInt(ARG_LIVES_LEFT)
            val score = bundle.getInt(ARG_SCORE)
            // For example, lives 0 shows only playStub, while lives 2 shows the play button, ad
            // badge and continue bubble and hides playStub.
            val hasLives = lives > 0

            binding.apply {
                playBtn.isVisible = hasLives
                adBadge.isVisible = hasLives
                continueBubble.isVisible = hasLives
                playStub.isVisible = hasLives.not()

                scoreLabel.text = "${getString(R.string.dlg_game_over_score)}:"
                timeLabel.text = "${getString(R.string.dlg_level_game_over_time)}:"
                // Integer division drops the remainder before formatting: 90500 becomes 90.
                this.time.text = TimeUtils.formatDuration(time / 1000)
                this.score.text = score.toString()
            }
            setupButtons(hasLives)
            viewModel.viewCreated()
        }

    }

    /**
     * Home notifies the callback, then clears the view model's subscriptions and reward state
     * before closing. Restart only notifies and closes. Play closes nothing itself: the view model
     * answers through respawnGranted, and the observer below closes the dialog.
     */
    private fun setupButtons(hasLives: Boolean) {
        binding.apply {
            homeBtn.setSoundClickListener {
                callback?.onHome()
                viewModel.onCloseDialog()
                closeDialog()
            }
            restartBtn.setSoundClickListener {
                callback?.onRestart()
                closeDialog()
            }
            playBtn.setSoundClickListener {
                viewModel.onContinueClicked()
            }
        }
        // Without lives the play button is hidden, so neither observer is registered and no ad
        // state reaches the view.
        if (hasLives) {
            viewModel.respawnGranted.observe(viewLifecycleOwner, Observer {
                callback?.onRespawn()
                closeDialog()
            })
            viewModel.videoState.observe(viewLifecycleOwner, Observer {
                // videoState starts holding an Idle state, so the first value delivered here is
                // Idle until the reward manager emits.
                setState(it!!)
            })
        }
    }

    /**
     * Loading hides all three buttons, the title, score and time, and shows the progress bar and
     * loading texts. Error hides the title, score and time, and shows the error texts with a
     * message mapped from the state. Any other status shows the normal layout. The ad badge and
     * bubble show only when not loading and the user is not premium.
     */
    private fun setState(state: RewardState) {
        // Stops before touching the view when the fragment is no longer attached.
        if (!isAdded) return
        //update state layouts
        TransitionManager.beginDelayedTransition(this@GameLostTetrisDialogFragment.view as ViewGroup)
        val hasError = state.state == VideoAdStatus.Error
        binding.errorTitle.isVisible = hasError
        binding.errorMessage.isVisible = hasError
        val hasLoading = state.state == VideoAdStatus.Loading
        binding.progressBar.isVisible = hasLoading
        binding.loadingTitle.isVisible = hasLoading
        binding.loadingMessage.isVisible = hasLoading
        binding.playBtn.isGone = hasLoading
        binding.restartBtn.isGone = hasLoading
        binding.homeBtn.isGone = hasLoading
        binding.adBadge.isVisible = hasLoading.not() && viewModel.isPremium.not()
        binding.continueBubble.isVisible = hasLoading.not() && viewModel.isPremium.not()
        binding.title.isVisible = hasLoading.not() && hasError.not()
        binding.scoreLabel.isVisible = hasLoading.not() && hasError.not()
        binding.score.isVisible = hasLoading.not() && hasError.not()
        binding.timeLabel.isVisible = hasLoading.not() && hasError.not()
        binding.time.isVisible = hasLoading.not() && hasError.not()
        if (hasError) {
            binding.errorMessage.setText(toMessageRes(errorOf(state)))
        }
    }

    /**
     * The parent fragment is checked before the activity. If neither implements CallbackProvider,
     * this is null and presses still close the dialog but notify no one.
     */
    override val callback: Callback?
        get() {
        val provider =
            if (parentFragment is CallbackProvider) parentFragment as CallbackProvider? else if (activity is CallbackProvider) activity as CallbackProvider? else null
        return provider?.gameLostTetrisDialogCallback()
    }

    interface CallbackProvider {
        fun gameLostTetrisDialogCallback(): Callback
    }


    interface Callback : BaseFramedDialogFragment.CloseCallback {
        fun onRestart()
        fun onHome()
        fun onRespawn()
    }

    companion object {
        private const val ARG_LIVES_LEFT = "arg_lives_left"
        private const val ARG_SCORE = "arg_score"
        private const val ARG_TIME = "arg_time"
        const val TAG = "game_loose_tetris_dlg"
    }

    /**
     * Binds against requireView, so it is only usable between view creation and destruction.
     */
    private val binding by viewBinding(BindingFactory(), BindingProviders)
    private class BindingFactory : (Fragment) -> DialogGameOverBinding {
        override fun invoke(fragment: Fragment): DialogGameOverBinding = DialogGameOverBinding.bind(fragment.requireView())
    }
}

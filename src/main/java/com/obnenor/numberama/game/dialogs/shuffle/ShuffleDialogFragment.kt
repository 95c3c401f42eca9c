/*
 * Shows the shuffle offer with a multiplier taken from the fragment arguments, and passes button
 * clicks to ShuffleDialogViewModel. When ads are enabled, a LoadingStateController switches
 * between the idle, progress, error and retry views to follow the view model's video state. The
 * close button follows rewardCancelState. A shuffleGranted event passes the multiplier to a
 * callback found on the parent fragment or the activity, then closes the dialog. Destroying the
 * view asks the view model to reset the reward manager.
 */
package com.obnenor.numberama.game.dialogs.shuffle

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import app.di4.MainComponent
import app.support.LocaleUtils
import app.support.SpanFormatter
import app.support.SpanStyler
import app.util.ui.isNetworkConnected
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.lottie.LottieAnimationView
import com.obnenor.numberama.R
import com.obnenor.numberama.base.BaseFramedDialogFragment
import com.obnenor.numberama.base.BaseFramedDialogFragmentVM
import com.obnenor.numberama.databinding.DialogShuffleBinding
import javax.inject.Inject
import ui.screen.LoadingStateController

/**
 * A dialog that offers a player to get a shuffle perk for watching a video.
 */
class ShuffleDialogFragment : BaseFramedDialogFragmentVM<ShuffleDialogViewModel>() {

    override val viewModelClass = ShuffleDialogViewModel::class

    @Inject
    lateinit var videoViewHelper: LoadingStateController

    /**
     * Read once, on first access; requireArguments throws if the fragment has no arguments, and a
     * missing key gives 0.
     */
    private val multiplier: Int by lazy { requireArguments().getInt(ARG_MULTIPLIER) }

    /**
     * Bound from the fragment root view through BindingFactory, so it can only be used while that
     * view exists.
     */
    private val binding: DialogShuffleBinding by viewBinding(BindingFactory())

    override val content: ViewGroup?
        get() = null
    override val icon: ImageView
        get() = binding.icon
    override val sparks: ImageView
        get() = binding.sparks
    override val background: View
        get() = binding.background
    override val closeBtn: ImageView
        get() = binding.closeBtn
    override val imvBackgroundLottie: LottieAnimationView? = null

    override val isDialogCancelable: Boolean
        get() = false

    override val shownAsDialog: Boolean
        get() = false

    override val layoutId = R.layout.dialog_shuffle
    override fun injectDependencies(activityComponent: MainComponent) {
        // The activity component fills the base dialog fields and the view model factory.
        activityComponent.injectShuffle(this)
        videoViewHelper = LoadingStateController()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model resets the reward manager here; its own subscriptions stay until it is
        // cleared.
        viewModel.viewDestroyed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A multiplier of 0, as from a missing argument, keeps the layout's default text; 3 shows
        // "x3". The US locale fixes how the digits are formatted.
        if (multiplier > 0) {
            binding.xAmount.text = String.format(LocaleUtils.usLocale, "x%d", multiplier)
        }
        // Network state is read at click time; with no context it counts as offline, so the view
        // model grants the shuffle directly.
        binding.shuffleBtn.setSoundClickListener {
            viewModel.onContinueClicked(
                context?.isNetworkConnected ?: false
            )
        }
        // Each retry is counted by the view model; once a no-fill error has arrived, one retry is
        // enough to grant the shuffle on the next video state.
        binding.retryBtn.setSoundClickListener { viewModel.onRetryRewardedClick() }
        // The message is chosen once, when the view is created, and is not updated if connectivity
        // changes later.
        configMessage(multiplier)
        // Tied to the view lifecycle, so reporting and closing happen only while the view exists;
        // with no callback found, the dialog still closes.
        viewModel.shuffleGranted.observe(viewLifecycleOwner, FunctionObserver {
            callback?.onShuffleGranted(multiplier)
            closeDialog()
        })
        // Without ads the helper is never bound, so video state and the close-button state are not
        // observed.
        if (viewModel.isAdsEnabled) setupViewHelper()

        binding.adBadge.isVisible = viewModel.isAdBadgeEnabled
    }

    /**
     * Uses the rewarded wording only when ads are on and the device is online; otherwise it uses
     * the generic text. The multiplier fills the string's format argument through toString, and
     * SpanStyler then recolors the styled spans.
     */
    private fun configMessage(multiplier: Int?) {
        val rewarded =
            if (viewModel.isAdsEnabled && context?.isNetworkConnected == true) R.string.shuffle_rewarded_body
            else R.string.shuffle_generic_body
        binding.message.text = SpanStyler.recolorStyles(
            SpanFormatter.formatSpanned(null, requireContext().getText(rewarded), multiplier.toString()),
            requireContext(), null
        )
    }

    private fun setupViewHelper() {
        // The root view is cast to ViewGroup, so the layout root must be one. The ad badge joins
        // the watch-button group only when it is shown.
        videoViewHelper.bind(
            view as ViewGroup,
            idleViews = listOf(binding.title, binding.message),
            errorViews = listOf(binding.errorTitle, binding.errorMessage),
            progressViews = listOf(binding.progress, binding.loadingTitle, binding.loadingMessage),
            watchButtonViews = if (viewModel.isAdBadgeEnabled)
                listOf(binding.shuffleBtn, binding.adBadge) else listOf(binding.shuffleBtn),
            retryButtonViews = listOf(binding.retryBtn),
            messageText = binding.errorMessage,
        )
        // Each RewardState the view model emits is rendered by the helper for as long as the view
        // lives.
        viewModel.videoState.observe(viewLifecycleOwner, FunctionObserver(videoViewHelper::render))

        // If Reward Cancel Configuration is true, then show close (X) button on UI.
        viewModel.rewardCancelState.observe(viewLifecycleOwner, FunctionObserver(this::updateCloseBtnVisibility))
    }

    /**
     * Looked up on every access: the parent fragment is checked before the activity, and the
     * result is null when neither implements CallbackProvider.
     */
    override val callback: Callback?
        get() {
            return (parentFragment as? CallbackProvider ?:
            activity as? CallbackProvider)?.shuffleDialogCallback()
        }

    interface CallbackProvider {
        fun shuffleDialogCallback(): Callback
    }

    interface Callback : BaseFramedDialogFragment.CloseCallback {
        fun onShuffleGranted(multiplier: Int)
    }

    companion object {
        /**
         * The same key MultiplierArgsWriter writes.
         */
        private const val ARG_MULTIPLIER = "arg_mult"
    }
}

/*
 * Runs the pause screen as a framed, non-dialog-styled fragment backed by PauseViewModel. Button
 * clicks and view model events are forwarded to a PauseCallback taken from the parent fragment or
 * the activity. View model LiveData drives the promo banner, dismissal, the rewarded-video loader
 * and error dialog, reward grants and the timer. Restart goes through a child
 * RestartDialogFragment whose confirmation comes back through restartCallback.
 */
package com.obnenor.numberama.game.dialogs.pause

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import bindingcallbacks.BindingProviders
import com.airbnb.lottie.LottieAnimationView
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.loader.FullscreenLoaderController
import com.obnenor.numberama.base.BaseFramedDialogFragment
import com.obnenor.numberama.base.BaseFramedDialogFragmentVM
import com.obnenor.numberama.databinding.DialogPauseBinding
import com.obnenor.numberama.shop.RewardedErrorDialogFragment
import app.di4.MainComponent
import game.GameMode
import gamemode.readGameMode
import javax.inject.Inject
import kotlin.reflect.KClass
import rewards.RewardState
import rewards.RewardedError
import rewards.VideoAdStatus
import rewards.errorOf
import app.shop.ShopReward
import app.shop2.ShopRepository
import support.iconResLarge
import by.kirich1409.viewbindingdelegate.viewBinding

class GamePauseDialogFragment : BaseFramedDialogFragmentVM<PauseViewModel>(), RestartDialogFragment.RestartCallbackProvider {
    companion object {
        const val TAG = "pause_dlg"
    }

    @Inject
    lateinit var fullscreenLoaderManager: FullscreenLoaderController

    @Inject
    lateinit var shopRepository: ShopRepository

    override val layoutId: Int = R.layout.dialog_pause
    private val binding by viewBinding(
        { fragment: Fragment -> DialogPauseBinding.bind(fragment.requireView()) },
        BindingProviders
    )
    override val shownAsDialog: Boolean = false
    override val viewModelClass: KClass<PauseViewModel> = PauseViewModel::class
    /**
     * Resolved again on every access: the parent fragment is tried first, then the activity. If
     * neither implements PauseCallbackProvider this is null, and the buttons then only close the
     * screen.
     */
    override val callback: PauseCallback?
        get() = (parentFragment as? PauseCallbackProvider)?.pauseCallback() ?: (activity as? PauseCallbackProvider)?.pauseCallback()
    override val background: View get() = binding.background
    override val content: ViewGroup get() = binding.content
    override val closeBtn: ImageView get() = binding.closeBtn
    override val icon: ImageView get() = binding.icon
    override val sparks: ImageView get() = binding.sparks
    override val imvBackgroundLottie: LottieAnimationView? = null

    interface PauseCallbackProvider {
        fun pauseCallback(): PauseCallback
    }

    interface PauseCallback : BaseFramedDialogFragment.CloseCallback {
        fun onPlayClicked()
        fun onHomeClicked()
        fun onRestartConfirmed()
        fun onRewardGranted(shopReward: ShopReward)
    }

    override val isDialogCancelable = false

    override fun injectDependencies(activityComponent: MainComponent) {
        // The activity component fills the base dialog fields and the view model factory.
        activityComponent.injectPause(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every view teardown, after the base cleanup, so the view model knows no view is
        // observing even when the fragment itself survives.
        viewModel.viewDestroyed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.restartBtn.setSoundClickListener {
            showRestartConfirmDialog()
        }

        // Only the home path also calls viewModel.onCloseDialog before closing; the play button
        // skips that step.
        binding.homeBtn.setSoundClickListener {
            callback?.onHomeClicked()
            viewModel.onCloseDialog()
            closeDialog()
        }

        binding.playBtn.setSoundClickListener {
            callback?.onPlayClicked()
            closeDialog()
        }

        binding.sparks.setImageResource(R.drawable.sparks)
        // Falls back to CLASSIC both when there are no arguments and when readGameMode yields
        // null, so the icon always has a mode to use.
        val gameMode = arguments?.let { readGameMode(it) } ?: GameMode.CLASSIC
        binding.icon.setImageResource(gameMode.iconResLarge())

        // All three promo streams feed the same banner, so whichever emits last decides what it
        // shows and which data its click sends.
        viewModel.inAppPromoSectionData.observe(viewLifecycleOwner) { inAppPromoSectionData: PromoData ->
            setupPromoBannerData(inAppPromoSectionData)
        }

        viewModel.rewardPromoSectionData.observe(viewLifecycleOwner) { rewardPromoSectionData: PromoData ->
            setupPromoBannerData(rewardPromoSectionData)
        }

        viewModel.bannerPromoLinkData.observe(viewLifecycleOwner) {
            setupPromoBannerData(it)
        }

        viewModel.dismissDialogData.observe(viewLifecycleOwner) {
            closeDialog()
        }

        viewModel.videoState.observe(viewLifecycleOwner) {
            updateState(it)
        }

        viewModel.onRewardGranted.observe(viewLifecycleOwner) {
            callback?.onRewardGranted(it)
        }

        // The timer views become visible only after the first timer value arrives; nothing here
        // hides them again.
        viewModel.showTimerViews.observe(viewLifecycleOwner) {
            binding.timeView.setupTimer(it)
            binding.timerTitle.isVisible = true
            binding.timerContainer.isVisible = true
        }
    }

    /**
     * The restart dialog is added to childFragmentManager, so this fragment is its parent. A
     * confirmation informs the pause callback first and then closes the pause screen as well.
     */
    override fun restartCallback(): RestartDialogFragment.RestartCallback {
        return object : RestartDialogFragment.RestartCallback {
            override fun onRestartConfirmed() {
                callback?.onRestartConfirmed()
                closeDialog()
            }
        }
    }

    private fun setupPromoBannerData(data: PromoData) {
        // Setting isInvisible to false makes the banner visible, and its click listener is
        // replaced with one bound to this data.
        binding.promoBanner.isInvisible = false
        binding.promoBanner.setupData(data)
        binding.promoBanner.setSoundClickListener {
            viewModel.onBannerButtonClicked(requireActivity(), data, data.promoId, data.promoType)
        }
    }

    private fun showError(error: RewardedError) {
        val errorDialog = RewardedErrorDialogFragment.newInstance(error)
        // Putting the error ordinal in the tag gives each error kind its own fragment tag.
        errorDialog.show(childFragmentManager, "rewarded_error_${error.ordinal}")
    }

    private fun showRestartConfirmDialog() {
        val gameMode = arguments?.let { readGameMode(it) } ?: GameMode.CLASSIC
        val dialog = RestartDialogFragment.newInstance(gameMode)
        dialog.show(childFragmentManager, "RestartDialogFragment")
    }

    /**
     * Loading shows the fullscreen loader and stops there. Every other status schedules the loader
     * to hide. Only the Error status also opens the error dialog, and only when errorOf returns a
     * value.
     */
    private fun updateState(state: RewardState) {
        if (state.state == VideoAdStatus.Loading) {
            fullscreenLoaderManager.show2()
            return
        }

        fullscreenLoaderManager.scheduleHide()
        if (state.state == VideoAdStatus.Error) {
            state.errorOf()
                ?.let { showError(it) }
        }
    }
}

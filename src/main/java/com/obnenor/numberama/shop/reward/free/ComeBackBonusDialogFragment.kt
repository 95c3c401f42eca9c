/*
 * Shows the come-back bonus dialog, where the reward can be taken as it is or doubled by watching
 * a rewarded video. injectDependencies builds the view model from the arguments that newInstance
 * writes, so the fragment has to be created through newInstance. onViewCreated wires the buttons
 * to the view model and observes its video state, its close-button flag and its doubled-reward
 * event. Each outcome goes to a callback found on the parent fragment or the activity, with
 * doubled set to false or true. When the view is destroyed, the view model resets the ad manager.
 */
package com.obnenor.numberama.shop.reward.free

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractor
import com.obnenor.numberama.app.di.vm.AppViewModelFactory
import com.obnenor.numberama.base.BaseFramedDialogFragment
import com.obnenor.numberama.databinding.DialogContentComeBackBinding
import com.obnenor.numberama.shop.reward.BaseRewardGivenDialogFragment
import com.obnenor.numberama.view.reward.bindSingleReward
import com.obnenor.numberama.view.reward.rewardIconRes
import com.google.common.collect.ImmutableMap
import app.di4.MainComponent
import app.campaign.getCampaignEvent
import javax.inject.Provider
import javax.inject.Inject
import kotlin.reflect.KClass
import app.shop.ShopReward
import app.campaign.CampaignEvent
import app.util.ui.setFragmentArguments
import ui.screen.LoadingStateController
import by.kirich1409.viewbindingdelegate.viewBinding

class ComeBackBonusDialogFragment : BaseRewardGivenDialogFragment<ComeBackBonusViewModel>() {

    override val viewModelClass: KClass<ComeBackBonusViewModel>
        get() = ComeBackBonusViewModel::class

    override val contentLayoutId = R.layout.dialog_content_come_back

    override val isCloseButtonRequired = true

    override val isAmountBadgeSupported = false

    private val binding by viewBinding(DialogContentComeBackBinding::bind, 2131362185)

    /**
     * Time of the last accepted Get click, in epoch milliseconds; starting at 0 lets the first
     * click through.
     */
    private var lastClickTime: Long = 0

    @Inject
    lateinit var videoViewHelper: LoadingStateController

    companion object {

        const val TAG = "return_reward"

        const val ARG_PRODUCT_ID = "arg_product_id"

        fun newInstance(event: CampaignEvent, productId: String, reward: ShopReward) =
            ComeBackBonusDialogFragment().apply { setFragmentArguments(ComeBackBonusArgsBuilder(event, productId, reward)) }

        /**
         * Get clicks that come closer together than this are dropped, so a double tap does not
         * fire the reward callback twice.
         */
        private const val MIN_TIME_BEFORE_NEXT_CLICK_MS: Long = 1_000
    }

    // Builds the providers for this dialog and injects the base and own dependencies.
    override fun injectDependencies(activityComponent: MainComponent) {
        // The lambda runs only when the factory asks for the view model, not here; by then the
        // arguments must hold the product id and the campaign event, and a missing one throws
        // through !!.
        val viewModelFactory = Provider {
            ComeBackBonusViewModel(
                requireArguments().getString(ARG_PRODUCT_ID)!!,
                reward,
                requireArguments().getCampaignEvent()!!,
                activityComponent.campaignsInteractor,
                TrackCampaignsInteractor(activityComponent.talvotix),
                activityComponent.appAnalytics,
            ) as androidx.lifecycle.ViewModel
        }
        // Fills the base class's sound player and observers from the activity component; the video
        // helper is a fresh instance and is not taken from the component.
        soundEffectPlayer = activityComponent.soundPlayer
        promoObserver = activityComponent.loadingState
        dialogObserver = activityComponent.activeRequestCounter
        viewModelProvider = AppViewModelFactory(ImmutableMap.of(ComeBackBonusViewModel::class.java, viewModelFactory))
        videoViewHelper = LoadingStateController()
    }

    /**
     * Closing with the close button still grants the undoubled reward, after the decline has been
     * tracked.
     */
    override fun onCloseClicked() {
        viewModel.closeClicked()
        callback?.onRewardGiven(reward, this, doubled = false)
    }

    override fun setImage(reward: ShopReward) {
        baseBinding.icon.setImageResource(reward.rewardIconRes())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fills the single-reward view from the reward the base class read from the arguments.
        bindSingleReward(reward, binding.singleReward)

        binding.watchBtn.setOnClickListener { viewModel.doubleClicked() }
        binding.retryBtn.setOnClickListener { viewModel.retryClicked() }
        binding.getBtn.setOnClickListener {
            // Worked example: with lastClickTime at 5000, a click at 5800 is ignored, while a
            // click at 6001 is accepted and becomes the new mark.
            val now = System.currentTimeMillis()
            if (now - lastClickTime > MIN_TIME_BEFORE_NEXT_CLICK_MS) {
                lastClickTime = now
                viewModel.closeClicked()
                callback?.onRewardGiven(reward, this, doubled = false)
            }
        }

        setupViewHelper()

        // Fires once for each granted doubled reward; the callback receives the doubled copy, not
        // the original reward.
        viewModel.doubleRewardGranted.observe(viewLifecycleOwner) {
            callback?.onRewardGiven(it, this, doubled = true)
        }

        // Sets the shared dialog background to this dialog's own width dimension.
        val backgroundView = baseBinding.background
        val params = backgroundView.layoutParams as ViewGroup.LayoutParams
        params.width = resources.getDimensionPixelSize(2131165552)
        backgroundView.layoutParams = params
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Lets the view model reset the ad manager when the view goes away.
        viewModel.viewDestroyed()
    }

    private fun setupViewHelper() {
        with(binding) {
            // Passes the root view and the view groups in this order: normal content, error texts,
            // loading views, the watch button with its ad badge, the retry button, and then the
            // error message view; render then receives each RewardState that the view model emits.
            videoViewHelper.bind(
                view as ViewGroup,
                listOf<View>(title, message, getBtn, singleReward),
                listOf(errorTitle, errorMessage),
                listOf<View>(progress, loadingTitle, loadingMessage),
                listOf(watchBtn, adBadge),
                listOf(retryBtn),
                errorMessage
            )
        }

        viewModel.videoState.observe(viewLifecycleOwner) {
            videoViewHelper.render(it)
        }

        // Shows or hides the close button according to the ad manager's can-show flag.
        viewModel.rewardCancelState.observe(viewLifecycleOwner) {
            updateCloseBtnVisibility(it)
        }
    }

    interface FreeRewardCallbackProvider {
        fun freeRewardGivenDialogCallback(): FreeRewardCallback
    }

    interface FreeRewardCallback : BaseFramedDialogFragment.CloseCallback {
        fun onRewardGiven(reward: ShopReward, fragment: ComeBackBonusDialogFragment, doubled: Boolean)
    }

    override val callback: FreeRewardCallback?
        get() {
            // The parent fragment takes precedence over the activity; if neither implements the
            // provider, the callback is null and clicks grant nothing.
            val provider = parentFragment as? FreeRewardCallbackProvider
                ?: activity as? FreeRewardCallbackProvider
            return provider?.freeRewardGivenDialogCallback()
        }
}

/*
 * Shows a non-cancelable dialog for a rewarded video tied to the reward in its arguments, and
 * closes itself once the video state reaches Complete. newInstance stores the arguments, and
 * injectDependencies builds RewardLoadingViewModel from those same arguments through a one-entry
 * factory map. onViewCreated binds the progress, error and retry views to a
 * LoadingStateController, renders each RewardState the view model emits, then starts the view
 * model's observation. onDestroyView tells the view model to reset the ad manager.
 */
package com.obnenor.numberama.shop.reward.loading

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.campaigns.RewardPayload
import com.obnenor.numberama.app.di.vm.AppViewModelFactory
import com.obnenor.numberama.base.BaseFramedContentDialogVMFragment
import com.obnenor.numberama.databinding.DialogRewardLoadingBinding
import com.obnenor.numberama.view.reward.rewardIconRes
import com.obnenor.numberama.base.getCampaignType
import app.campaign.getCampaignEvent
import com.google.common.collect.ImmutableMap
import app.di4.MainComponent
import javax.inject.Provider
import app.util.ui.setFragmentArguments
import rewards.VideoAdStatus
import app.shop.ShopReward
import ui.screen.LoadingStateController
import kotlin.reflect.KClass
import javax.inject.Inject

class RewardLoadingDialogFragment :
    BaseFramedContentDialogVMFragment<RewardLoadingViewModel>() {

    private val binding by viewBinding(DialogRewardLoadingBinding::bind, R.id.content_root)

    /**
     * Requires ARG_REWARD in the arguments, as newInstance writes it; without it the non-null cast
     * throws on first access.
     */
    private val campaignReward: RewardPayload by lazy {
        arguments?.getSerializable(ARG_REWARD) as RewardPayload
    }

    @Inject lateinit var videoViewHelper: LoadingStateController

    override val isDialogCancelable: Boolean
        get() = false

    override val contentLayoutId: Int
        get() = R.layout.dialog_reward_loading

    override val viewModelClass: KClass<RewardLoadingViewModel>
        get() = RewardLoadingViewModel::class

    override fun injectDependencies(activityComponent: MainComponent) {
        // The view model is built from the arguments, in the order of its constructor
        val viewModelFactory = Provider {
            RewardLoadingViewModel(
                campaignReward,
                requireArguments().getCampaignEvent()!!,
                requireArguments().getCampaignType(),
                activityComponent.campaignsInteractor,
            ) as androidx.lifecycle.ViewModel
        }

        soundEffectPlayer = activityComponent.soundPlayer
        promoObserver = activityComponent.loadingState
        dialogObserver = activityComponent.activeRequestCounter
        // The map has a single key, the same class that viewModelClass names, so the provider
        // above is the one used to build it.
        viewModelProvider = AppViewModelFactory(ImmutableMap.of(RewardLoadingViewModel::class.java, viewModelFactory))

        videoViewHelper = LoadingStateController()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every view destruction; the observation begun in viewCreated is not restarted
        // afterwards, because viewCreated returns early once its flag is set.
        viewModel.viewDestroyed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRewardImage(campaignReward.reward)
        setupRewardViewHelper()
        binding.retryBtn.setOnClickListener { viewModel.retryClicked() }
        // Called after the observers are attached in setupRewardViewHelper; repeat calls for a
        // recreated view do not subscribe again.
        viewModel.viewCreated()
    }

    private fun setupRewardImage(reward: ShopReward) {
        baseBinding.icon.setImageResource(reward.rewardIconRes())
    }

    private fun setupRewardViewHelper() {
        val root = view as ViewGroup

        val loadingViews = listOf(
            binding.progress,
            binding.loadingTitle,
            binding.loadingMessage
        )

        // No idle or watch-button views are passed, and errorMessage is also the controller's
        // message text.
        videoViewHelper.bind(
            rootView = root,
            idleViews = emptyList(),
            errorViews = listOf(binding.errorTitle, binding.errorMessage),
            progressViews = loadingViews,
            watchButtonViews = emptyList(),
            retryButtonViews = listOf(binding.retryBtn),
            messageText = binding.errorMessage
        )

        // Observers tied to viewLifecycleOwner end with the view, so each new view registers fresh
        // ones and first receives the latest value, Loading at the start.
        viewModel.videoState.observe(viewLifecycleOwner) { state ->
            videoViewHelper.render(state)
            // The Complete state is rendered before the dialog closes.
            if (state.state == VideoAdStatus.Complete) {
                closeDialog()
            }
        }

        // Each Boolean from the ad manager's observeCanShow is passed here; the first value is
        // false until the subscription emits.
        viewModel.rewardCancelState.observe(viewLifecycleOwner) { state ->
            updateCloseBtnVisibility(state)
        }
    }

    companion object {
        const val ARG_REWARD = "arg_reward"

        const val TAG = "loading_reward"

        /**
         * RewardArgumentsBuilder takes the reward first, unlike this function's parameter order.
         */
        fun newInstance(event: app.campaign.CampaignEvent, campaignType: com.talvotix.sdk.model.CampaignType, reward: RewardPayload) =
            RewardLoadingDialogFragment().apply { setFragmentArguments(RewardArgumentsBuilder(reward, event, campaignType)) }
    }
}

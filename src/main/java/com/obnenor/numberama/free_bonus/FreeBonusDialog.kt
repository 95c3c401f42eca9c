/*
 * Dialog that offers a free reward for watching rewarded video ads. After injection, the reward is
 * read from the fragment arguments and bound to the reward views. View-model LiveData then drives
 * the screen: videoState is rendered by a LoadingStateController, rewardCancelState toggles the
 * close button, rewardedsLeftToWatch sets the ad badge, and bonusGranted notifies the callback and
 * closes the dialog. The callback comes from the parent fragment or the activity, and the view
 * model is told when the view is created and destroyed.
 */
package com.obnenor.numberama.free_bonus

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import app.campaign.CampaignEvent
import app.campaign.getCampaignEvent
import com.obnenor.numberama.R
import com.obnenor.numberama.base.BaseFramedContentDialogVMFragment
import com.obnenor.numberama.base.BaseFramedDialogFragment
import com.obnenor.numberama.base.getCampaignName
import com.obnenor.numberama.databinding.DialogFreeBonusBinding
import com.obnenor.numberama.view.reward.bindRewards
import app.di4.MainComponent
import app.util.ui.setFragmentArguments
import com.talvotix.sdk.model.CampaignType
import app.shop.ShopProductRewarded
import app.shop.ShopReward
import ui.screen.LoadingStateController
import java.util.LinkedList
import javax.inject.Inject
import kotlin.reflect.KClass

class FreeBonusDialog : BaseFramedContentDialogVMFragment<FreeBonusViewModel>() {

    override val contentLayoutId: Int = R.layout.dialog_free_bonus

    override val promoTag: String = "promogandalf"

    override val isDialogCancelable: Boolean
        get() = cancelable

    private val binding by viewBinding(DialogFreeBonusBinding::bind)

    override val viewModelClass: KClass<FreeBonusViewModel>
        get() = FreeBonusViewModel::class

    private var cancelable: Boolean = false

    @Inject
    lateinit var shopProductRewarded: ShopProductRewarded

    /**
     * The assignments after inject() replace any values that injection set for these two fields.
     */
    override fun injectDependencies(activityComponent: MainComponent) {
        val component  = DaggerFreeBonusComponent.factory().create(
            activityComponent = activityComponent,
            fragment = this
        )
        component.inject(this)
        videoViewHelper = LoadingStateController()
        // requireArguments() throws if the fragment has no arguments, and the cast throws if no
        // ShopProductRewarded is stored under ARG_SHOP_REWARD.
        shopProductRewarded = requireArguments().getSerializable(ARG_SHOP_REWARD) as ShopProductRewarded
    }

    @Inject
    lateinit var videoViewHelper: LoadingStateController

    override fun onCloseClicked() {
        super.onCloseClicked()
        // The callback is optional, so the dialog still closes when no provider is found.
        callback?.onFreeBonusClosed(requireArguments().getCampaignName(), shopProductRewarded, requireArguments().getCampaignEvent())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.viewDestroyed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        baseBinding.icon.setImageResource(R.drawable.icon_free_bonus)
        binding.title.text = getString(R.string.dialog_free_bonus_title)
        val reward = shopProductRewarded.reward
        bindRewards(
            reward,
            binding.singleReward,
            binding.bombsReward,
            binding.undosReward,
            binding.hintsReward,
            binding.swapReward,
            binding.multiRewardsBg
        )
        // setupViewHelper reads the visibility of multiRewardsBg, so it runs after bindRewards,
        // which is given that view.
        setupViewHelper()
        binding.getBtn.setSoundClickListener {
            viewModel.onGetBonusClicked()
        }
        binding.retryBtn.setSoundClickListener {
            viewModel.onRetryRewardedClick()
        }
        viewModel.bonusGranted.observe(viewLifecycleOwner) {
            callback?.onBonusGranted(shopProductRewarded.reward)
            closeDialog()
        }
        viewModel.rewardedsLeftToWatch.observe(viewLifecycleOwner) {
            // Worked example: left 1 of total 1 shows "AD", left 2 of total 3 shows "2x AD", and
            // left 1 of total 3 shows "1x AD".
            binding.adBadge.text = if (it.leftAmount <= 1 && it.totalAmount <= 1) {
                "AD"
            } else {
                "${it.leftAmount}x AD"
            }
        }

        // This runs only after every observer above and in setupViewHelper is registered.
        viewModel.viewCreated()
        with(baseBinding.background) {
            // Replaces the frame background's width with the offer dialog width, keeping its other
            // layout values.
            val lp = layoutParams as ViewGroup.LayoutParams
            lp.width = this@FreeBonusDialog.resources.getDimensionPixelOffset(R.dimen.dialog_offer_width)
            layoutParams = lp
        }
    }

    private fun setupViewHelper() {
        val content = LinkedList<View>()
        with(binding) {
            content.addAll(listOf(title, rewardsContainer, tvMessage))
            // Visibility is checked once, at setup, so multiRewardsBg joins the idle views only if
            // bindRewards left it visible.
            if (multiRewardsBg.isVisible) {
                content.add(multiRewardsBg)
            }
        }
        // The controller switches between these groups of views according to each video state
        // passed to render.
        videoViewHelper.bind(
            rootView = view as ViewGroup,
            idleViews = content,
            errorViews = listOf(binding.errorTitle, binding.errorMessage),
            progressViews = listOf(binding.progress, binding.loadingTitle, binding.loadingMessage),
            watchButtonViews = listOf(binding.getBtn, binding.adBadge),
            retryButtonViews = listOf(binding.retryBtn),
            messageText = binding.errorMessage,
        )

        viewModel.videoState.observe(viewLifecycleOwner) {
            videoViewHelper.render(it)
        }
        viewModel.rewardCancelState.observe(viewLifecycleOwner) {
            updateCloseBtnVisibility(it)
        }
    }

    override val callback: Callback?
        get() = ((parentFragment as? CallbackProvider) ?: (activity as? CallbackProvider))?.freeBonusDialogCallback()

    interface Callback : BaseFramedDialogFragment.CloseCallback {
        fun onFreeBonusClosed(campaignName: String, shopProductRewarded: ShopProductRewarded?, campaignEvent: CampaignEvent?)
        fun onBonusGranted(shopReward: ShopReward)
    }

    interface CallbackProvider {
        fun freeBonusDialogCallback(): Callback
    }

    companion object {
        const val TAG = "free_bonus_dialog"

        const val ARG_PRODUCT_ID = "arg_product_id"
        const val ARG_SHOP_REWARD = "shop_reward"

        /**
         * Builds the dialog and writes the campaign event, campaign type, product id and reward
         * into its arguments.
         */
        fun newInstance(campaignType: CampaignType, event: CampaignEvent, productId: String, reward: ShopProductRewarded) =
            FreeBonusDialog().apply { setFragmentArguments(FreeBonusArgsWriter(event, campaignType, productId, reward)) }
    }
}

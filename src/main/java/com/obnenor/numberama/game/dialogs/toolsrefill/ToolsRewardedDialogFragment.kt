/*
 * Shows a non-cancelable dialog that offers a booster in exchange for watching a rewarded video.
 * The arguments hold a product id, a serialized ShopProductRewarded and a campaign event.
 * onViewCreated works out the booster type and amount from the reward, initialises the view model
 * and wires the buttons to it. The view model's LiveData then drive the loading, error and idle
 * views, the close button, the ad badge and the grant. On a grant the callback is notified and the
 * dialog closes.
 */
package com.obnenor.numberama.game.dialogs.toolsrefill

import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import viewbinding.FragmentViewBinding
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.campaign.CampaignEvent
import app.campaign.getCampaignEvent
import app.campaign.putCampaignEvent
import com.airbnb.lottie.LottieAnimationView
import com.obnenor.numberama.R
import com.obnenor.numberama.base.BaseFramedDialogFragment
import com.obnenor.numberama.base.BaseFramedDialogFragmentVM
import com.obnenor.numberama.databinding.DialogToolForVideoBinding
import app.shop.RewardType
import app.shop.ShopProductRewarded
import app.shop.ShopReward
import com.obnenor.numberama.shop.getRewardColor
import app.di4.MainComponent
import javax.inject.Inject
import ui.screen.LoadingStateController
import app.support.LocaleUtils
import app.util.ui.formatPluralForFragment
import kotlin.reflect.KClass

class ToolsRewardedDialogFragment : BaseFramedDialogFragmentVM<ToolsRefillDialogViewModel>() {

    companion object {
        const val TAG = "tools_rewarded_dialog"
        private const val ARG_PRODUCT_ID = "arg_product_id"
        private const val ARG_PRODUCT_REWARD = "arg_product_reward"

        /** The campaign event goes into the arguments too; the dialog reports it with the reward. */
        fun newInstance(event: CampaignEvent, productId: String, reward: ShopProductRewarded) =
            ToolsRewardedDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PRODUCT_ID, productId)
                    putSerializable(ARG_PRODUCT_REWARD, reward)
                    putCampaignEvent(event)
                }
            }
    }

    /**
     * This is resolved on every access, and a parent fragment wins over the activity. If neither
     * implements CallbackProvider it is null, and the notifications are skipped.
     */
    override val callback: Callback?
        get() = (parentFragment as? CallbackProvider ?: activity as? CallbackProvider)?.toolsRewardedDialogCallback()
    override val layoutId = R.layout.dialog_tool_for_video
    override val background: View get() = binding.background
    override val content: ViewGroup? = null
    override val customAnimationStyle = R.style.FadeDialogAnim
    override val closeBtn: ImageView get() = binding.closeBtn
    override val imvBackgroundLottie: LottieAnimationView? = null
    override val icon: ImageView get() = binding.icon
    override val sparks: ImageView get() = binding.sparks
    override val isDialogCancelable = false
    override val viewModelClass: KClass<ToolsRefillDialogViewModel>
        get() = ToolsRefillDialogViewModel::class

    interface CallbackProvider {
        fun toolsRewardedDialogCallback(): Callback
    }

    interface Callback: BaseFramedDialogFragment.CloseCallback {
        fun onRewardClosed(reward: ShopReward)
        fun onRewardGranted(reward: ShopReward, event: CampaignEvent?)
    }

    @Inject
    lateinit var videoViewHelper: LoadingStateController

    private val binding by FragmentViewBinding(
        this,
        { fragment: Fragment -> DialogToolForVideoBinding.bind(fragment.requireView()) },
        emptyVbCallback()
    )
    /**
     * Throws if the argument is missing; newInstance always sets it.
     */
    private val productId by lazy { requireArguments().getString(ARG_PRODUCT_ID)!! }
    /**
     * Throws if the argument is absent or holds another type.
     */
    private val product by lazy {
        @Suppress("DEPRECATION")
        requireArguments().getSerializable(ARG_PRODUCT_REWARD) as ShopProductRewarded
    }

    override fun injectDependencies(activityComponent: MainComponent) {
        // The activity component fills the base dialog fields and the view model factory.
        activityComponent.injectToolsRewarded(this)
        // The controller is replaced with a new instance after injection, so setupViewHelper binds
        // this one.
        videoViewHelper = LoadingStateController()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The LiveData observers stop by themselves because they use viewLifecycleOwner; the view
        // model is told separately.
        viewModel.viewDestroyed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val reward = product.reward

        // A no-ads reward returns here, so the view model is never initialised, the buttons are
        // not wired and no texts are set.
        if (reward.rewardType == RewardType.NO_ADS) return

        // The first non-null field wins, in the order hints, bombs, swaps, addNumbers. Anything
        // else counts as UNDO, even when undos is null.
        val rewardType = when {
            reward.hints != null -> BoosterType.HINT
            reward.bombs != null -> BoosterType.BOMB
            reward.swaps != null -> BoosterType.SWAP
            reward.addNumbers != null -> BoosterType.ADD_NUMBERS
            else -> BoosterType.UNDO
        }
        // For example, a reward with only swaps = 5 gives SWAP and 5, and a reward with no field
        // set gives UNDO and 0.
        val rewardAmount = reward.hints ?: reward.undos ?: reward.bombs ?: reward.swaps ?: reward.addNumbers ?: 0

        // Asserted non-null, since newInstance always stores an event.
        val campaignEvent = requireArguments().getCampaignEvent()!!
        viewModel.init(productId, product, campaignEvent)
        setupForReward(reward)
        binding.getBtn.setSoundClickListener { viewModel.onRewardedClick(rewardType, rewardAmount, product) }
        // Retry sends the same type, amount and product as the first attempt.
        binding.retryBtn.setSoundClickListener { viewModel.onRetryRewardedClick(rewardType, rewardAmount, product) }
        setupViewHelper()
        viewModel.onAccessGranted.observe(viewLifecycleOwner, Observer {
            // The event is read from the arguments again, and here it may be null.
            callback?.onRewardGranted(product.reward, arguments?.getCampaignEvent())
            closeDialog()
        })
        viewModel.rewardedsLeftToWatch.observe(viewLifecycleOwner, Observer {
            // For example, left 2 of 3 shows "2x AD", left 1 of 3 shows "1x AD", and left 1 of 1
            // shows "AD".
            binding.adBadge.text =
                if (it.leftAmount > 1 || it.totalAmount > 1) "${it.leftAmount}x AD"
                else "AD"
        })
    }

    override fun onCloseClicked() {
        super.onCloseClicked()
        // This runs after the base close handling and reports the unclaimed reward.
        callback?.onRewardClosed(product.reward)
    }

    private fun setupViewHelper() {
        // This cast requires the layout root to be a ViewGroup.
        val root = view as ViewGroup
        // The views are grouped by state so that render can switch between them for each
        // videoState value.
        videoViewHelper.bind(
            root,
            idleViews = listOf(binding.title, binding.actionText),
            errorViews = listOf(binding.errorTitle, binding.errorMessage),
            progressViews = listOf(binding.progress, binding.loadingTitle, binding.loadingMessage),
            watchButtonViews = listOf(binding.getBtn, binding.adBadge),
            retryButtonViews = listOf(binding.retryBtn),
            messageText = binding.errorMessage
        )

        viewModel.videoState.observe(viewLifecycleOwner, Observer {
            videoViewHelper.render(it)
        })
        // The close button shows or hides according to the view model's cancel state.
        viewModel.rewardCancelState.observe(viewLifecycleOwner, Observer {
            updateCloseBtnVisibility(it)
        })
    }

    private fun setupForReward(reward: ShopReward) {
        val isHint = reward.hints != null
        val isBomb = reward.bombs != null
        val isSwap = reward.swaps != null
        val isAddNumber = reward.addNumbers != null
        // The order here is hints, bombs, swaps, undos, addNumbers, and the amount is 0 when no
        // field is set.
        val amount = reward.hints ?: reward.bombs ?: reward.swaps ?: reward.undos ?: reward.addNumbers ?: 0

        // Plural forms are chosen with the US locale. Add-numbers falls to the undo plural, but
        // its title does not use toolName.
        val toolName =
            if (isHint) formatPluralForFragment(LocaleUtils.usLocale, R.plurals.plural_hint, amount)
            else if (isBomb) formatPluralForFragment(LocaleUtils.usLocale, R.plurals.plural_bomb, amount)
            else if (isSwap) formatPluralForFragment(LocaleUtils.usLocale, R.plurals.plural_swap, amount)
            else formatPluralForFragment(LocaleUtils.usLocale, R.plurals.plural_undo, amount)

        binding.title.text =
            when {
                // The add-numbers title takes no amount or tool name.
                isAddNumber -> getString(R.string.tools_free_title_add)
                else -> getString(R.string.tools_free_title, amount, toolName)
            }
        binding.title.setTextColor(reward.getRewardColor(requireContext()))
        binding.actionText.setText(R.string.tools_free_hint)
        binding.getBtn.text =
            if (isAddNumber) getString(R.string.add)
            else getString(R.string.get)

        // The undo icon is the fallback when no other field is set.
        binding.icon.setImageResource(
            when {
                isHint -> R.drawable.ic_result_eye
                isBomb -> R.drawable.ic_bomb_3
                isSwap -> R.drawable.ic_big_swap
                isAddNumber -> R.drawable.ic_big_add
                else -> R.drawable.ic_big_undo
            }
        )
    }
}

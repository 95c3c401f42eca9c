/*
 * Shows a refill offer for one in-app product read from the arguments: onViewCreated sets the
 * icon, title and message from the product's reward, fills the reward icons and wires the buy
 * button. Buy and close clicks look up a Callback at click time and pass it campaign data read
 * from the same arguments. The product must be in the arguments before the view is created.
 */
package com.obnenor.numberama.activity.campaigns.inapps.buytool

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import app.campaign.CampaignEvent
import app.campaign.CampaignEventBundles
import com.obnenor.numberama.base.BaseFramedContentDialogFragment
import com.obnenor.numberama.base.BaseFramedDialogFragment
import com.obnenor.numberama.base.getCampaignName
import com.obnenor.numberama.base.getCampaignType
import com.obnenor.numberama.base.getShopProductRewarded
import com.obnenor.numberama.view.reward.bindRewards
import com.obnenor.numberama.view.reward.rewardIconRes
import com.talvotix.sdk.model.CampaignType
import app.di4.MainComponent
import app.shop.ShopProductInApp
import app.shop.ShopProductRewarded
import app.shop.ShopReward
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * Refill offer for the single ShopProductInApp in the arguments. Purchase and close are only
 * reported through the Callback; when no provider is found, nothing is reported.
 */
open class SimpleRefillDialogFragment : BaseFramedContentDialogFragment() {

    /**
     * Implemented by a parent fragment or by the activity; the callback getter asks the parent
     * fragment first.
     */
    interface CallbackProvider {
        fun simpleRefillCallback(): Callback
    }

    interface Callback : BaseFramedDialogFragment.CloseCallback {
        fun onRefillPurchased(
            campaignEvent: CampaignEvent?,
            campaignType: CampaignType,
            product: ShopProductInApp,
        )

        fun onPopupClosed(name: String, reward: ShopProductRewarded?, event: CampaignEvent?)
    }

    companion object {
        const val TAG = "simple_refill_popup"

        private const val SHOP_INAPP_ARG = "shop_inapp"
    }

    /**
     * Read once on first access and cached, so the icon, texts, reward icons and buy click all use
     * the same product; a missing argument makes the cast throw.
     */
    private val inapp: ShopProductInApp by lazy {
        requireArguments().getSerializable(SHOP_INAPP_ARG) as ShopProductInApp
    }
    /**
     * Bound to the fragment's root view through RefillBindingFactory, so it is usable only from
     * onViewCreated on.
     */
    private val binding by viewBinding(RefillBindingFactory())

    override val promoTag: String = "promogandalf"

    override val contentLayoutId: Int
        get() = 2131558659
    override val isDialogCancelable: Boolean
        get() = false

    private fun setupIcon(reward: ShopReward) {
        baseBinding.icon.setImageResource(reward.rewardIconRes())
    }

    private fun setupText(reward: ShopReward) {
        val messageRes: Int
        val titleRes: Int
        // Chosen by the reward type's ordinal; unlisted types use the default texts
        when (reward.rewardType.ordinal) {
            0 -> {
                messageRes = 2131952756
                titleRes = 2131952757
            }
            3 -> {
                messageRes = 2131952760
                titleRes = 2131952761
            }
            6 -> {
                messageRes = 2131952758
                titleRes = 2131952759
            }
            // Two reward types share one text pair, ordinals 7 and 8; reordering the reward type
            // enum changes which texts each type gets.
            7, 8 -> {
                messageRes = 2131952754
                titleRes = 2131952755
            }
            else -> {
                messageRes = 2131952762
                titleRes = 2131952763
            }
        }
        binding.title.setText(titleRes)
        binding.message.setText(messageRes)
    }

    override fun injectDependencies(activityComponent: MainComponent) {
        activityComponent.injectSimpleRefill(this)
    }

    /**
     * Runs the base close handling first, then reports the campaign name, rewarded product and
     * campaign event taken from the arguments.
     */
    override fun onCloseClicked() {
        super.onCloseClicked()
        callback?.run {
            val args = requireArguments()
            val reward = args.getShopProductRewarded()
            val event = CampaignEventBundles.getCampaignEvent(args)
            onPopupClosed(args.getCampaignName(), reward, event)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val reward = inapp.reward
        setupIcon(reward)
        setupText(reward)

        val singleRewardIcon = binding.singleReward
        val bombsRewardIcon = binding.bombsReward
        val undosRewardIcon = binding.undosReward
        val hintsRewardIcon = binding.hintsReward
        val swapRewardIcon = binding.swapReward
        val bgView = binding.multiRewardsBg
        bindRewards(
            reward,
            singleRewardIcon,
            bombsRewardIcon,
            undosRewardIcon,
            hintsRewardIcon,
            swapRewardIcon,
            bgView
        )

        // The callback is resolved again on every click, so a provider attached after
        // onViewCreated still receives the purchase with the cached product.
        binding.buyBtn.setSoundClickListener {
                        callback?.apply {
                val args = requireArguments()
                val event = CampaignEventBundles.getCampaignEvent(args)
                onRefillPurchased(event, args.getCampaignType(), inapp)
            }
        }

        // Changes only the width of the frame background, taken from a dimension resource; the
        // height stays as the layout set it.
        baseBinding.background.updateLayoutParams<ViewGroup.LayoutParams> {
            width =
                resources.getDimensionPixelOffset(2131165552)
        }
    }

    /**
     * Computed on each read rather than stored: if the parent fragment implements CallbackProvider
     * the activity is never asked, and if neither does the result is null.
     */
    override val callback: Callback?
        get() {
            val provider = (parentFragment as? CallbackProvider) ?: (activity as? CallbackProvider)
            return provider?.simpleRefillCallback()
        }
}

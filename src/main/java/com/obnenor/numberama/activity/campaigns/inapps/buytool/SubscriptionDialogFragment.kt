/*
 * Shows a subscription offer: onViewCreated looks up price info for the product id in the
 * arguments, picks header and icon animations by the undo feature flag, underlines and links the
 * legal texts and wires the activate button. Activate first checks connectivity and shows a
 * no-internet dialog when offline; otherwise it reports the purchase with campaign data read from
 * the arguments. Close and purchase go to a Callback found on the parent fragment or else the
 * activity at the moment of the click, and the injected repositories must be set before the view
 * is created.
 */
package com.obnenor.numberama.activity.campaigns.inapps.buytool

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.campaign.CampaignEvent
import app.campaign.CampaignEventBundles
import com.airbnb.lottie.LottieAnimationView
import com.obnenor.core.gdpr.ui.WebViewActivity
import com.obnenor.numberama.base.BaseFramedDialogFragment
import com.obnenor.numberama.base.getCampaignName
import com.obnenor.numberama.base.getCampaignType
import com.obnenor.numberama.base.getShopProductRewarded
import com.obnenor.numberama.shop.alignButton
import com.talvotix.sdk.model.CampaignType
import app.di4.MainComponent
import remoteconfig.FeaturesRepository
import javax.inject.Inject
import app.shop2.ShopRepository
import app.shop.ShopProductRewarded
import subscriptions.SubsScreenSource
import app.util.ui.isNetworkConnected
import app.util.ui.showDialogIfAbsent
import app.util.ui.setFragmentArguments
import by.kirich1409.viewbindingdelegate.viewBinding

class SubscriptionDialogFragment : BaseFramedDialogFragment() {
    interface Callback : BaseFramedDialogFragment.CloseCallback {
        fun onSubscriptionPurchased(
            name: String,
            productId: String,
            source: SubsScreenSource,
            event: CampaignEvent?,
            type: CampaignType
        )

        fun onPopupClosed(name: String, reward: ShopProductRewarded?, event: CampaignEvent?)
    }

    interface CallbackProvider {
        fun subsDialogCallback(): Callback
    }

    companion object {
        private const val EXTRA_PRODUCT_ID = "extra_product_id"
        private const val SUBS_SCREEN_SOURCE = "subs_screen_source"

        /**
         * Hands every parameter to ProductArgsWriter and sets the result as the fragment
         * arguments.
         */
        fun newInstance(
            productId: String,
            subsScreenSource: SubsScreenSource,
            purchaseHandler: ShopProductRewarded,
            event: CampaignEvent,
            campaignType: CampaignType,
            campaignName: String,
        ) = SubscriptionDialogFragment().apply {
            setFragmentArguments(ProductArgsWriter(productId, subsScreenSource, purchaseHandler, event, campaignName, campaignType))
        }
    }

    /**
     * Lateinit, so any read before injection throws UninitializedPropertyAccessException;
     * onViewCreated reads it to look up the product price.
     */
    @Inject
    lateinit var shopRepository: ShopRepository

    /**
     * Read by both animation asset getters on every access, so the header and icons follow the
     * undo flag as it stands when onViewCreated runs.
     */
    @Inject
    lateinit var featuresRepository: FeaturesRepository

    private val binding by viewBinding(SubscriptionBindingFactory())

    override val layoutId = 2131558683

    override val isDialogCancelable = false

    override val closeBtn: ImageView
        get() = binding.closeBtn

    override val background: View
        get() = binding.background

    override val sparks: ImageView? = null

    override val sparksResId = 2131231669

    override val icon: ImageView? = null

    override val imvBackgroundLottie: LottieAnimationView? = null

    override val content: ViewGroup get() = binding.content

    val headerLottieAsset: String
        get() = when (featuresRepository.isUndoEnabled()) {
            true -> "subscription_popup/header/avocado_undo.zip"
            false -> "subscription_popup/header/avocado_swap.json"
        }

    val iconsLottieAsset: String
        get() = when (featuresRepository.isUndoEnabled()) {
            true -> "subscription_popup/icons_undo/icons.json"
            false -> "subscription_popup/icons_swap/icons.json"
        }

    override fun injectDependencies(activityComponent: MainComponent) {
        activityComponent.injectSubscription(this)
    }

    override fun onCloseClicked() {
        super.onCloseClicked()
        callback?.run {
            val args = requireArguments()
            val reward = args.getShopProductRewarded()
            val event = CampaignEventBundles.getCampaignEvent(args)
            onPopupClosed(args.getCampaignName(), reward, event)
        }
    }

    /**
     * Opens the given link in WebViewActivity, passing it under the "url" extra.
     */
    private fun onExternalLinkClick(url: String) {
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("url", url)
        startActivity(intent)
    }

    private fun onActivateClicked(productId: String) {
        // When offline, shows the no-internet dialog on the parent fragment manager under a fixed
        // tag and returns, so no purchase is reported.
        if (!requireContext().isNetworkConnected) {
            parentFragmentManager.showDialogIfAbsent("NoInternetDialog", NoInternetDialogFactory())
            return
        }
        // The screen source, campaign name, event and type are all read from the arguments at
        // click time.
        val subsScreenSource =
            arguments?.getSerializable(SUBS_SCREEN_SOURCE) as SubsScreenSource
        callback?.onSubscriptionPurchased(
            name = requireArguments().getCampaignName(),
            productId = productId,
            source = subsScreenSource,
            event = CampaignEventBundles.getCampaignEvent(requireArguments()),
            type = requireArguments().getCampaignType()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a product id argument the whole block is skipped, leaving no price, animations
        // or click listeners set.
        arguments?.getString(EXTRA_PRODUCT_ID)?.let { productId ->
            val productInfo = shopRepository.getProductInfosById(listOf(productId))
            // Only the first entry of the returned map is used, since a single id was requested.
            productInfo.values.first().let { info ->
                binding.imvAvocado.setAnimation(headerLottieAsset)
                binding.imvBoosters.setAnimation(iconsLottieAsset)
                binding.tvPrice.text = getString(2131953004, info.priceFormatted)

                // The bitwise OR adds the underline while keeping the paint flags the text view
                // already had.
                binding.tvEula.paintFlags = binding.tvEula.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                binding.tvPrivacy.paintFlags =
                    binding.tvPrivacy.paintFlags or Paint.UNDERLINE_TEXT_FLAG

                binding.tvEula.setSoundClickListener {
                    onExternalLinkClick(getString(2131953050))
                }

                binding.tvPrivacy.setSoundClickListener {
                    onExternalLinkClick(getString(2131952876))
                }

                binding.btnActivate.setSoundClickListener {
                    onActivateClicked(productId)
                }

                // Content and background are both aligned against the activate button after all
                // listeners are set.
                binding.content.alignButton(binding.btnActivate)
                binding.background.alignButton(binding.btnActivate)
            }
        }
    }

    /**
     * Computed on each read: parent fragment first, then the activity; if neither implements
     * CallbackProvider, close and activate report nothing.
     */
    override val callback: Callback?
        get() {
            val provider = (parentFragment as? CallbackProvider) ?: (activity as? CallbackProvider)
            return provider?.subsDialogCallback()
        }
}

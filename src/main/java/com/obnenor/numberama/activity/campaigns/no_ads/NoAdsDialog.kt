/*
 * Shows a framed offer dialog for one in-app product that the player can buy or decline, and it
 * reports itself as not cancelable. All display state comes from NoAdsViewModel live data:
 * close-cross visibility, price visibility, the formatted price and a dismiss event. These are
 * observed once the view is created. Yes passes the hosting activity to the view model's buy flow,
 * and No runs the same close path as the frame's cross. The close callback is looked up on each
 * access, from the parent fragment first and then the activity, and receives the campaign event
 * and name read from the fragment arguments.
 */
package com.obnenor.numberama.activity.campaigns.no_ads

import app.campaign.CampaignEvent
import app.campaign.CampaignEventBundles
import app.di4.MainComponent
import app.functions2.GaladrielRepository
import app.util.ui.ViewAnimations
import ui.getDimenPixels
import by.kirich1409.viewbindingdelegate.viewBinding
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.obnenor.numberama.R
import com.obnenor.numberama.base.BaseFramedDialogFragmentVM
import com.obnenor.numberama.base.BaseFramedDialogFragment
import com.obnenor.numberama.base.getCampaignName
import com.obnenor.numberama.databinding.DialogNoAdsBinding
import javax.inject.Inject
import kotlin.reflect.KClass

class NoAdsDialog : BaseFramedDialogFragmentVM<NoAdsViewModel>() {

    @Inject
    lateinit var galadrielRepository: GaladrielRepository

    private val binding: DialogNoAdsBinding by viewBinding(DialogNoAdsBinding::bind)

    /**
     * Converted once, on first use. It is applied to the bottom anchor when the close cross is
     * hidden and the No button is shown.
     */
    private val defaultTopMargin: Int by lazy { ViewAnimations.dpToPxInt(22) }

    /**
     * Read from resources on first use, which needs an attached context. It is applied when the
     * close cross is visible and the No button is gone.
     */
    private val noBottomBtnTopMargin: Int by lazy { getDimenPixels(R.dimen.dialog_noads_no_bottom_btn_top_margin, requireContext()) }

    override val layoutId = R.layout.dialog_no_ads

    override val viewModelClass: KClass<NoAdsViewModel>
        get() = NoAdsViewModel::class

    override val icon: ImageView
        get() = binding.icon

    override val background: View
        get() = binding.background

    override val sparks: ImageView
        get() = binding.sparks

    override val closeBtn: ImageView
        get() = binding.closeBtn

    override val content: ViewGroup
        get() = binding.content

    override val imvBackgroundLottie: LottieAnimationView? = null

    /**
     * Returns false; whether the cross actually shows is set from the view model's
     * isCloseVisibleData in setupDataObserve.
     */
    override val isCloseButtonRequired: Boolean
        get() = false

    override val isDialogCancelable: Boolean
        get() = false

    /**
     * Builds a module bound to this dialog, derives an injector from the activity component, and
     * then fills this fragment's injected fields.
     */
    override fun injectDependencies(activityComponent: MainComponent) {
        NoAdsModule(
            dialog = this
        )
            .injectDependencies(activityComponent)
            .inject(this)
    }

    /**
     * Shared by the frame's cross and the No button. The base close runs first, and then the
     * callback, if a host provides one, gets the campaign event and name. requireArguments throws
     * if the dialog was created without arguments.
     */
    override fun onCloseClicked() {
        super.onCloseClicked()
        callback?.onDialogClosed(CampaignEventBundles.getCampaignEvent(requireArguments()), requireArguments().getCampaignName())
    }

    /**
     * Observers are registered after the base setup, so the bound views exist when the first
     * values set in the view model's init arrive.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupDataObserve()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        with(binding) {
            noBtn.setOnClickListener { onCloseClicked() }
            yesBtn.setOnClickListener { viewModel.onBuyClicked(requireActivity()) }
            // Adds the underline flag to the existing paint flags instead of replacing them.
            noBtn.paintFlags = noBtn.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    private fun setupDataObserve() {
        with(viewModel) {
            // The cross and the No button never show together. True shows the cross, hides No and
            // picks the resource margin; false hides the cross, shows No and picks the 22 dp
            // margin.
            isCloseVisibleData.observe(viewLifecycleOwner, { visible ->
                updateCloseBtnVisibility(visible)
                binding.noBtn.visibility = if (!visible) View.VISIBLE else View.GONE
                updateBottomMargin(visible)
            })
            // The price text and its backdrop are shown or hidden together.
            isPriceVisibleData.observe(viewLifecycleOwner, { visible ->
                binding.tvPrice.visibility = if (visible) View.VISIBLE else View.GONE
                binding.imvPriceBackdrop.visibility = if (visible) View.VISIBLE else View.GONE
            })
            priceData.observe(viewLifecycleOwner, { price -> binding.tvPrice.text = price })
            // Fired by the view model whenever the billing manager emits a purchase.
            dismissDialogData.observe(viewLifecycleOwner, { closeDialog() })
        }
    }

    /**
     * The parameter is the close-cross visibility. The layout params are reassigned so the anchor
     * picks up the new margin on the next layout.
     */
    private fun updateBottomMargin(isDialogWithoutCloseButton: Boolean) {
        val bottomAnchor = binding.bottomAnchor
        val lp = bottomAnchor.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin = if (isDialogWithoutCloseButton) noBottomBtnTopMargin else defaultTopMargin
        bottomAnchor.layoutParams = lp
    }

    /**
     * Hosts implement this to learn which campaign event and campaign name the dialog was closed
     * for.
     */
    interface NoAdsCallback : BaseFramedDialogFragment.CloseCallback {
        fun onDialogClosed(campaignEvent: CampaignEvent?, campaign: String)
    }

    interface NoAdsCallbackProvider {
        fun noAdsDialogCallback(): NoAdsCallback
    }

    /**
     * Evaluated on every access. A providing parent fragment wins over the activity, and the
     * result is null when neither provides one, in which case close notifications are skipped.
     */
    override val callback: NoAdsCallback?
        get() = (parentFragment as? NoAdsCallbackProvider ?: activity as? NoAdsCallbackProvider)?.noAdsDialogCallback()

    companion object {
        const val TAG = "NoAdsDialog"
        const val SHOP_INAPP_ARG = "shop_inapp"
    }
}

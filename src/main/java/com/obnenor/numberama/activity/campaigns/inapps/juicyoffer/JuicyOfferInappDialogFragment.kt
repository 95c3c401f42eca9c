/*
 * Shows a one-off in-app purchase offer dialog with the product's reward counts, its localized
 * price and an optional discount badge. newJuicyOfferDialog packs the product, campaign event,
 * campaign type, campaign name and referral source into the arguments bundle, and the fragment
 * reads them back lazily. The reward type picks a single or double layout, and the same check
 * decides which view ids are filled later. onViewCreated reads price info from the injected
 * repository, so shopRepository must be injected before the view is created, or the lateinit
 * access throws. Purchase taps and close clicks go to a Callback found on the parent fragment or
 * the hosting activity.
 */
package com.obnenor.numberama.activity.campaigns.inapps.juicyoffer

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obnenor.numberama.base.getCampaignName
import com.obnenor.numberama.base.getCampaignType
import com.obnenor.numberama.referral.getSource as getReferralSource
import com.obnenor.numberama.referral.putCampaignName
import com.obnenor.numberama.referral.putCampaignType
import com.obnenor.numberama.referral.putSource as putReferralSource
import app.campaign.CampaignEvent
import com.obnenor.numberama.referral.getEventArg as getEvent
import com.obnenor.numberama.referral.put as putEvent
import com.talvotix.sdk.model.CampaignType
import com.obnenor.number.puzzle.R
import com.obnenor.numberama.R as NumberamaR
import com.obnenor.numberama.base.BaseFramedContentDialogFragment
import com.obnenor.numberama.base.BaseFramedDialogFragment
import com.obnenor.numberama.referral.lifecycleActivity
import com.obnenor.numberama.shop.repository.ProductInfo
import app.di4.MainComponent
import extensions.withArguments
import logging.Logger
import com.obnenor.numberama.referral.ReferralSource
import app.shop.ShopReward
import app.shop.RewardType
import app.shop.ShopProductInApp
import app.shop2.ShopRepository
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import javax.inject.Inject

class JuicyOfferInappDialogFragment : BaseFramedContentDialogFragment() {

    override var isDialogCancelable = false
    @Inject lateinit var shopRepository: ShopRepository

    override val shownAsDialog = true
    override val sparksResId get() = R.drawable.sparks_juicy
    /**
     * HINTS, UNDOS and BOMBS get the single layout, and any other type, for example HINTS_UNDOS,
     * gets the double layout. setupDiscount and the fill methods look up ids that exist only in
     * the matching layout.
     */
    override val contentLayoutId get() = if (isSingleReward(inapp.reward.rewardType)) R.layout.dialog_juicy_single else R.layout.dialog_juicy_double
    override val promoTag: String?
        get() = "promogandalf"
    /**
     * Built once per fragment instance by CurrencyFormatSupplier. Its currency is replaced in
     * setupInappRewards each time the view is set up.
     */
    val priceFormat: NumberFormat by lazy(CurrencyFormatSupplier)

    /**
     * requireArguments throws when no bundle is set, and the cast fails when ARG_INAPP is absent,
     * so instances must come from newJuicyOfferDialog.
     */
    private val inapp: ShopProductInApp by lazy { requireArguments().getSerializable(ARG_INAPP) as ShopProductInApp }

    override fun injectDependencies(activityComponent: MainComponent) {
        activityComponent.injectJuicyOffer(this)
    }

    override fun onCloseClicked() {
        super.onCloseClicked()
        // Referral source, event and campaign name come from the arguments written by
        // newJuicyOfferDialog. When no host supplies a callback, nothing is forwarded.
        callback?.onCloseRequested(
            requireArguments().getReferralSource(),
            requireArguments().getEvent(),
            requireArguments().getCampaignName()
        )
    }

    // The parent fragment is asked first, the hosting activity second.
    override val callback: Callback? get() = ((parentFragment as? CallbackHost) ?: (lifecycleActivity as? CallbackHost))?.juicyDialogCallback()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<View>(NumberamaR.id.getBtn).setSoundClickListener {
            // The tap passes the parsed product plus the event and campaign type stored in the
            // arguments, and the purchase itself is left to the callback.
            callback?.onPurchaseRequested(
                inapp,
                requireArguments().getEvent(),
                requireArguments().getCampaignType()
            )
        }
        // The product id links the offer to the repository's price info, which supplies the
        // currency code and price in micros used below.
        val prodInfo = shopRepository.getProductInfo(inapp.id)
        setupInappRewards(inapp, prodInfo)
        setupDiscount(inapp)
    }

    fun setupDiscount(inapp: ShopProductInApp) {
        // A null discount counts as 0 and hides the badge, while the text is still set. For
        // example, 30 is formatted into popup_juicy_percent and shown.
        val discount = inapp.discountPercent ?: 0
        val singleReward = isSingleReward(inapp.reward.rewardType)
        // Must match the layout chosen by contentLayoutId, because each layout holds only one of
        // these two ids.
        val tv = if (singleReward) requireView().findViewById<TextView>(NumberamaR.id.discountSingleText)
        else requireView().findViewById<TextView>(NumberamaR.id.discountDoubleText)
        tv.visibility = if (discount > 0) View.VISIBLE else View.GONE
        tv.text = getString(R.string.popup_juicy_percent, discount)
    }

    private fun setupInappRewards(inapp: ShopProductInApp, prodInfo: ProductInfo) {
        val reward = inapp.reward
        // Falls back to the currency of the default locale when the product's code is not usable.
        priceFormat.currency = try {
            Currency.getInstance(prodInfo.currencyCode)
        } catch (e: Exception) {
            Logger.report(e)
            Currency.getInstance(Locale.getDefault())
        }
        // Micros are divided by one million, so 4_990_000 becomes 4.99. It is formatted with at
        // most two fraction digits and upper-cased.
        val formattedPrice = priceFormat.format(prodInfo.priceMicros / 1_000_000.0).uppercase()
        if (isSingleReward(reward.rewardType))
            fillSingleRewardView(reward.rewardType, reward, formattedPrice)
        else
            fillDoubleRewardView(reward, formattedPrice)
    }

    private fun fillDoubleRewardView(reward: ShopReward, formattedPrice: String?) {
        requireView().findViewById<TextView>(NumberamaR.id.priceText).text = formattedPrice
        // Each combined type fills two halves, and the type named first in the constant goes to
        // the first half. Any other type leaves both halves as the layout has them and shows only
        // the price.
        when (reward.rewardType) {
            RewardType.HINTS_UNDOS -> {
                fillRewardHalf(reward, RewardType.HINTS, true)
                fillRewardHalf(reward, RewardType.UNDOS, false)
            }
            RewardType.HINTS_BOMBS -> {
                fillRewardHalf(reward, RewardType.HINTS, true)
                fillRewardHalf(reward, RewardType.BOMBS, false)
            }
            RewardType.UNDOS_BOMBS -> {
                fillRewardHalf(reward, RewardType.UNDOS, true)
                fillRewardHalf(reward, RewardType.BOMBS, false)
            }
            else -> {}
        }
    }

    private fun fillRewardHalf(reward: ShopReward, rewardType: RewardType, first: Boolean) {
        // Defaults are a count of 0 with the hint plural and icon. A null count on the reward
        // leaves the count at 0, so the label uses the quantity form for zero.
        var count = 0
        var plural = R.plurals.hints_with_plurals
        var icon = R.drawable.hint_juicy_big
        when (rewardType) {
            RewardType.HINTS -> reward.hints?.let { count = it }
            RewardType.UNDOS -> { reward.undos?.let { count = it }
                plural = R.plurals.undos_with_plurals
                icon = R.drawable.undo_juicy_big
            }
            RewardType.BOMBS -> { reward.bombs?.let { count = it }
                plural = R.plurals.bombs_with_plurals
                icon = R.drawable.bomb_juicy_big
            }
            else -> {}
        }
        // first selects the firstReward views, and otherwise the secondReward views are set.
        requireView().run {
            (if (first) findViewById<GradientTextView>(NumberamaR.id.firstRewardCountText) else findViewById<GradientTextView>(
                NumberamaR.id.secondRewardCountText
            )).text = count.toString()
            (if (first) findViewById<GradientTextView>(NumberamaR.id.firstRewardLabelText) else findViewById<GradientTextView>(NumberamaR.id.secondRewardLabelText)).text =
                resources.getQuantityString(plural, count)
            (if (first) findViewById<ImageView>(NumberamaR.id.firstRewardIcon) else findViewById<ImageView>(NumberamaR.id.secondRewardIcon)).setImageResource(
                icon
            )
        }

    }

    private fun fillSingleRewardView(rewardType: RewardType, reward: ShopReward, formattedPrice: String?) {
        // Types outside the three plain kinds return early and fill nothing. setupInappRewards
        // calls this only after isSingleReward passed.
        val icon: Int = when (rewardType) {
            RewardType.HINTS -> R.drawable.hint_juicy_big
            RewardType.UNDOS -> R.drawable.undo_juicy_big
            RewardType.BOMBS -> R.drawable.bomb_juicy_big
            else -> return
        }
        requireView().findViewById<ImageView>(NumberamaR.id.rewardIcon).setImageResource(icon)


        // A null count in the reward is shown as "0".
        requireView().findViewById<GradientTextView>(NumberamaR.id.rewardCountText).text = when (rewardType) {
            RewardType.HINTS -> (reward.hints ?: 0).toString()
            RewardType.UNDOS -> (reward.undos ?: 0).toString()
            RewardType.BOMBS -> (reward.bombs ?: 0).toString()
            else -> return
        }
        requireView().findViewById<TextView>(NumberamaR.id.priceText).text = formattedPrice
        val plural: Int = when (rewardType) {
            RewardType.HINTS -> R.plurals.hints_with_plurals
            RewardType.UNDOS -> R.plurals.undos_with_plurals
            RewardType.BOMBS -> R.plurals.bombs_with_plurals
            else -> return
        }
        requireView().findViewById<GradientTextView>(NumberamaR.id.rewardLabelText).run {
            val count = when (rewardType) {
                RewardType.HINTS -> reward.hints
                RewardType.UNDOS -> reward.undos
                RewardType.BOMBS -> reward.bombs
                else -> return
            }
            // getQuantityString picks the plural form from the count, so 1 and 5 hints get
            // different wording. A null count uses 0, matching the number shown above.
            text = resources.getQuantityString(plural, count ?: 0)
        }
    }

    /**
     * Lets the parent fragment or the activity supply the callback without the dialog knowing its
     * concrete type. Returning null disables forwarding.
     */
    interface CallbackHost {
        fun juicyDialogCallback(): Callback?
    }

    interface Callback : BaseFramedDialogFragment.FramedDialogCallback {
        /**
         * The campaignId parameter receives the CampaignType read from the arguments.
         */
        fun onPurchaseRequested(inapp: ShopProductInApp, event: CampaignEvent, campaignId: CampaignType)
        fun onCloseRequested(source: ReferralSource?, referralEvent: CampaignEvent, campaignName: String)
    }

    companion object {

        /**
         * Passed to lazy as the initializer for priceFormat. Uses the default locale's currency
         * format with fraction digits capped at two.
         */
        private object CurrencyFormatSupplier: Function0<NumberFormat> {
            override fun invoke(): NumberFormat {
                return NumberFormat.getCurrencyInstance(Locale.getDefault()).apply { maximumFractionDigits = 2 }
            }
        }

        const val TAG = "juicy_offer_inapp"
        private const val ARG_INAPP = "inapp_arg"

        fun newJuicyOfferDialog(
            inapp: ShopProductInApp,
            referralInfo: ReferralSource?,
            event: CampaignEvent,
            campaignType: CampaignType,
            campaignName: String
        ): JuicyOfferInappDialogFragment {
            // Each value goes into the arguments bundle, so it survives fragment recreation and is
            // read back by inapp, getEvent, getCampaignType, getCampaignName and
            // getReferralSource.
            return JuicyOfferInappDialogFragment().withArguments {
                putSerializable(
                    ARG_INAPP,
                    inapp
                )
                putEvent(event)
                putCampaignType(campaignType)
                putCampaignName(campaignName)
                putReferralSource(referralInfo)
            }
        }
    }

    // Only the three plain reward kinds are shown in the single layout.
    private fun isSingleReward(type: RewardType): Boolean {
        // contentLayoutId, setupDiscount and setupInappRewards all use this check, which keeps the
        // inflated layout and the view lookups in agreement.
        return when (type) {
            RewardType.HINTS -> true
            RewardType.UNDOS -> true
            RewardType.BOMBS -> true
            else -> false
        }
    }


}

/*
 * Shows a non-cancelable dialog offering up to three in-app products, read as a serialized list
 * from the fragment arguments. When the view is created, it fetches price info for all product ids
 * from ShopRepository and binds the three item views, hiding slots that have no product or no
 * reward. Each item gets a currency-formatted price, a discount label, and the digit count of the
 * largest reward amount across all products. Button and close clicks report through a Callback
 * found on the parent fragment or else the activity, passing campaign data read back from the
 * arguments.
 */
package com.obnenor.numberama.activity.campaigns.inapps.chooseinapp

import logging.Logger

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.campaign.CampaignEvent
import app.campaign.CampaignEventBundles
import app.di4.MainComponent
import app.inapp.TripleButtonType
import app.shop.ShopProductInApp
import app.shop.ShopProductRewarded
import app.shop2.ShopRepository
import app.support.LocaleUtils
import app.util.ui.formatStringForFragment
import com.airbnb.lottie.LottieAnimationView
import com.obnenor.numberama.R
import com.obnenor.numberama.base.BaseFramedDialogFragment
import com.obnenor.numberama.base.getCampaignName
import com.obnenor.numberama.base.getCampaignType
import com.obnenor.numberama.base.getShopProductRewarded
import com.obnenor.numberama.databinding.DialogChooseInappBinding
import com.obnenor.numberama.shop.repository.ProductInfo
import com.talvotix.sdk.model.CampaignType
import javax.inject.Inject
import viewbinding.FragmentViewBinding
import bindingcallbacks.BindingProviders
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class ChooseInappDialogFragment : BaseFramedDialogFragment() {

    /**
     * One formatter shared by all items, with US locale and at most two fraction digits;
     * linkInappWithView sets its currency just before each format call.
     */
    private val priceFormat: NumberFormat by lazy {
        NumberFormat.getCurrencyInstance(LocaleUtils.usLocale)
            .apply { maximumFractionDigits = 2 }
    }

    @Inject
    lateinit var shopRepository: ShopRepository

    /**
     * The arguments must hold an ArrayList of ShopProductInApp under ARG_PRODUCTS; a missing value
     * or another type makes the cast throw on first access.
     */
    private val products: List<ShopProductInApp> by lazy {
        requireArguments().getSerializable(ARG_PRODUCTS) as ArrayList<ShopProductInApp>
    }

    /**
     * Not cached: it reads the arguments on each access and chooses the TITLED or ICON template.
     */
    private val isNewVersion get() = requireArguments().getBoolean(ARG_NEW_VERSION)

    private val buttonType: TripleButtonType by lazy {
        // The argument is an ordinal: the -1 default gives getOrNull(-1) = null, so an absent or
        // out-of-range value falls back to Price.
        val buttonTypeId = requireArguments().getInt("TripleButtonType", -1)
        TripleButtonType.values().getOrNull(buttonTypeId)
            ?: TripleButtonType.Price
    }

    override val layoutId = R.layout.dialog_choose_inapp

    override val promoTag = "promogandalf"

    override val background: View get() = binding.background

    override val closeBtn: ImageView get() = binding.closeBtn

    override val content: ViewGroup? = null

    override val icon: ImageView? = null

    override val imvBackgroundLottie: LottieAnimationView? = null

    override val isDialogCancelable: Boolean = false

    override val sparks: ImageView? = null

    override fun injectDependencies(activityComponent: MainComponent) {
        activityComponent.injectChooseInapp(this)
    }

    /**
     * Runs the base close handling first, then reports the close with the campaign event, name and
     * rewarded product from the arguments; nothing is reported if no callback is found.
     */
    override fun onCloseClicked() {
        super.onCloseClicked()
        callback?.apply {
            val productRewarded = requireArguments().getShopProductRewarded()
            onInappClosed(
                inappSource = CampaignEventBundles.read(requireArguments()),
                campaignName = requireArguments().getCampaignName(),
                shopProductRewarded = productRewarded
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Infos are fetched once for all ids; a product missing from the returned map later gets a
        // default ProductInfo.
        val ids = products.map { it.id }
        val infos = shopRepository.getProductInfosById(ids)
        setProducts(products, infos)
    }

    /**
     * Resolved on every access: a parent fragment that provides callbacks wins over the activity,
     * and null means neither does.
     */
    override val callback: Callback?
        get() = ((parentFragment as? CallbackProvider) ?: (activity as? CallbackProvider))
            ?.chooseInAppCallback()

    private val binding: DialogChooseInappBinding by FragmentViewBinding(
        this,
        { fragment: Fragment -> DialogChooseInappBinding.bind(fragment.requireView()) },
        BindingProviders
    )

    private fun setProducts(products: List<ShopProductInApp>, infos: Map<String, ProductInfo>) {
        // An empty list gives a null best product and a digit count of 0; ranks 5 and 120 pick
        // 120, giving 3.
        val bestProduct = products.maxByOrNull { it.rank }
        // Number of digits in the highest rank among the products
        val bestProductRank = bestProduct?.rank?.toString()?.length ?: 0
        // Items are bound by position, so only the first three products can be shown.
        linkInappWithView(products, infos, 0, binding.chooseInapp1, bestProductRank)
        linkInappWithView(products, infos, 1, binding.chooseInapp2, bestProductRank)
        linkInappWithView(products, infos, 2, binding.chooseInapp3, bestProductRank)
    }

    private fun linkInappWithView(
        products: List<ShopProductInApp>,
        infos: Map<String, ProductInfo>,
        index: Int,
        view: ChooseInappItemView,
        bestProductRank: Int
    ) {
        val product = products.getOrNull(index)
        val reward = product?.reward
        if (product == null || reward == null) {
            view.visibility = View.GONE
            return
        }

        val info = infos[product.id] ?: ProductInfo(product.id)

        // An unknown or invalid currency code is logged and replaced with the default locale's
        // currency, so the price still renders.
        val currency = try {
            Currency.getInstance(info.currencyCode)
        } catch (e: Exception) {
            Logger.e(e)
            Currency.getInstance(Locale.getDefault())
        }
        priceFormat.currency = currency
        // A null discount counts as none; only a positive percent gets the formatted discount
        // text.
        val discount = product.discountPercent ?: 0
        val discountStr = if (discount > 0) {
            formatStringForFragment(
                LocaleUtils.usLocale,
                R.string.promogandalf_discount,
                discount
            )
        } else getString(R.string.promogandalf_no_discount)
        // Prices are stored in micros: 1_990_000 becomes 1.99, which formats as $1.99 with USD.
        val price =
            priceFormat.format(info.priceMicros / 1_000_000.0).uppercase(Locale.getDefault())
        view.setInappReward(
            reward,
            price,
            discountStr,
            product.packSize,
            if (isNewVersion) NotificationTemplate.TITLED else NotificationTemplate.ICON,
            bestProductRank,
            buttonType,
            product.borderColor
        )
        // The listener captures this item's product, while the campaign event and type are read
        // from the arguments at click time.
        view.setOnButtonClickListener {
            doWithSound {
                callback?.onInappPurchaseRequested(
                    inappSource = CampaignEventBundles.read(requireArguments()),
                    campaignType = requireArguments().getCampaignType(),
                    inapp = product
                )
            }
        }
    }

    /**
     * Rank is the largest single reward count, with null counted as 0; for example, 3 hints and 10
     * bombs give 10.
     */
    private val ShopProductInApp.rank: Int
        get() = maxOf(
            reward.hints ?: 0,
            reward.undos ?: 0,
            reward.bombs ?: 0,
            reward.swaps ?: 0
        )

    interface CallbackProvider {
        fun chooseInAppCallback(): Callback
    }

    interface Callback : BaseFramedDialogFragment.CloseCallback {
        fun onInappClosed(
            campaignName: String,
            shopProductRewarded: ShopProductRewarded?,
            inappSource: CampaignEvent?
        )

        fun onInappPurchaseRequested(
            inappSource: CampaignEvent?,
            campaignType: CampaignType,
            inapp: ShopProductInApp
        )
    }

    companion object {
        const val TAG = "choose_inapp_dlg"
        private const val ARG_PRODUCTS = "products"
        private const val ARG_NEW_VERSION = "new_version"
    }
}

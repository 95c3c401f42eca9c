/*
 * Base dialog for buying a discounted tool. It inflates dialog_buy_tool, cannot be cancelled, and
 * sends taps on both the buy layout and the get button to the subclass's onButtonClicked.
 * Subclasses call setDiscountPercent and setOldNewCosts to fill the discount label and the price
 * texts from a price multiplier. Prices are formatted with a lazily built US currency formatter,
 * and each setOldNewCosts call replaces its currency. On close, the rewarded product, campaign
 * event and campaign name from the fragment arguments are passed to callback, which is null here.
 */
package com.obnenor.numberama.activity.campaigns.inapps.buytool

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.campaign.CampaignEvent
import app.campaign.CampaignEventBundles
import app.shop.ShopProductRewarded

import com.obnenor.numberama.R
import com.obnenor.numberama.base.BaseFramedContentDialogFragment
import com.obnenor.numberama.base.BaseFramedDialogFragment
import com.obnenor.numberama.base.getCampaignName
import com.obnenor.numberama.base.getShopProductRewarded

import logging.Logger

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

import kotlin.math.roundToInt

abstract class BaseBuyToolDialogFragment : BaseFramedContentDialogFragment() {

    abstract fun onButtonClicked()

    override val contentLayoutId: Int
        get() = R.layout.dialog_buy_tool
    override val isDialogCancelable: Boolean
        get() = false
    override val promoTag: String
        get() = "promogandalf"

    /**
     * A subclass must override this for onCloseClicked to report anything, because the ?. call is
     * skipped while it is null.
     */
    override val callback: BuyToolCallback?
        get() = null

    /**
     * Read from the arguments on first access, and requireArguments throws if the fragment has
     * none.
     */
    val screenRewarded: ShopProductRewarded? by lazy {
        requireArguments().getShopProductRewarded()
    }

    /**
     * The US locale fixes symbol placement and grouping, and at most two fraction digits keep
     * prices to whole cents.
     */
    val priceFormat: NumberFormat by lazy {
        NumberFormat.getCurrencyInstance(Locale.US).apply {
            maximumFractionDigits = 2
        }
    }


    override fun onCloseClicked() {
        super.onCloseClicked()
        callback?.onClosed(
            reward = screenRewarded,
            data = CampaignEventBundles.getCampaignEvent(requireArguments()),
            promo = requireArguments().getCampaignName()
        )
    }

    interface BuyToolCallback : BaseFramedDialogFragment.CloseCallback {

        fun onClosed(reward: ShopProductRewarded?, data: CampaignEvent?, promo: String)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ConstraintLayout>(R.id.buyBtn).also {
            it.setSoundClickListener {
                // Taps that arrive after the fragment has left its activity are ignored.
                if (activity != null) {
                    onButtonClicked()
                }
            }
        }

        requireView().findViewById<Button>(R.id.getBtn).also {
            it.setSoundClickListener {
                if (activity != null) {
                    onButtonClicked()
                }
            }
        }

    }


    fun setDiscountPercent(priceMultiplier: Float) {
        // Values below 0.001, including zero and negatives, become 2 so the division cannot blow
        // up; 0.5 gives 200 before roundToInt.
        val multiplier = if (priceMultiplier < 0.001f) 2f else priceMultiplier
        val p = (100 * (1 / multiplier)).roundToInt()
        requireView().findViewById<TextView>(R.id.discountPercent).also {
            it.text = "$p%"
        }
    }

    fun setOldNewCosts(
        oldCostView: TextView,
        newCostView: TextView,
        priceMultiplier: Float,
        currencyCode: String,
        price: Double,
        stringPlaceholderCost: String = "%s"
    ) {
        // An unrecognised code is logged and the default-locale currency is used.
        priceFormat.currency = try {
            Currency.getInstance(currencyCode)
        } catch (e: Exception) {
            Logger.error(e)
            Currency.getInstance(Locale.getDefault())
        }
        // Takes the cents of the discounted price, so 0.5 × 10.00 = 5.00 gives 0.
        val temp = (priceMultiplier * price * 100).roundToInt() % 100
        // a multiplied price ending in .00 or .98 is shifted to end in .99
        val currentPrice = when (temp) {
            // For example, 5.00 becomes 4.99, and 0.5 × 5.96 = 2.98 becomes 2.99 in the next
            // branch.
            0 -> priceMultiplier * price - 0.01f
            98 -> priceMultiplier * price + 0.01f
            else -> priceMultiplier * price
        }
        val oldString = priceFormat.format(price)
        // The template wraps the uppercased formatted price, so it needs a slot for one string
        // argument.
        val uOldString = String.format(
            stringPlaceholderCost, oldString.uppercase(Locale.getDefault())
        )

        val newString = priceFormat.format(currentPrice)
        val uNewStriong = String.format(
            stringPlaceholderCost,
            newString.uppercase(Locale.getDefault())
        )

        newCostView.text = uOldString
        oldCostView.text = uNewStriong

    }
}

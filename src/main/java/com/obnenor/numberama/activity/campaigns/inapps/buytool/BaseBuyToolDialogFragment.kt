package com.obnenor.numberama.activity.campaigns.inapps.buytool

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import b.j.b.c.w1.y

import com.obnenor.number.puzzle.R
import com.obnenor.numberama.base.BaseFramedDialogFragment

import i.r.j.d

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

abstract class BaseBuyToolDialogFragment : BaseFramedDialogFragment() {

    abstract fun onButtonClicked()

    override val layoutId: Int
        get() = R.layout.dialog_buy_tool
    override val isDialogCancelable: Boolean
        get() = false
    override val promoTag: String
        get() = "promogandalf"

    /**
     * Always null here, so onClosed is reported only by subclasses that override callback.
     */
    override val callback: BuyToolCallback?
        get() = null

    /**
     * Read from requireArguments(), which throws if the fragment was created without arguments.
     */
    val screenRewarded: b.a.a.y.u.f by y.t1 {
        f0.a.a.a.a_2.X0(requireArguments())
    }

    /**
     * Shared format: setOldNewCosts sets its currency before each use, keeping at most two
     * fraction digits.
     */
    val priceFormat: NumberFormat by y.t1 {
        b.a.a.a.c.m.a_2.R()
        NumberFormat.getCurrencyInstance(Locale.US).apply {
            maximumFractionDigits = 2
        }
    }


    override fun onCloseClicked() {
        super.onCloseClicked()
        callback?.onClosed(
            reward = screenRewarded,
            data = f0.a.a.a.a_2.t0(requireArguments()),
            promo = f0.a.a.a.a_2.F0(requireArguments())
        )
    }

    interface BuyToolCallback : BaseFramedDialogFragment.b_2 {

        fun onClosed(reward: b.a.a.y.u.f, data: b.a.a.f.l.e.a_2, promo: String)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ConstraintLayout>(R.id.buyBtn).also {
            setSoundClickListener(it) {
                // Clicks after the fragment loses its activity are ignored.
                if (activity != null) {
                    onButtonClicked()
                }
            }
        }

        requireView().findViewById<Button>(R.id.getBtn).also {
            setSoundClickListener(it) {
                if (activity != null) {
                    onButtonClicked()
                }
            }
        }

    }


    fun setDiscountPercent(priceMultiplier: Float) {
        // Values below 0.001, including zero and negatives, become 2 so the division cannot blow
        // up; 0.5 gives 200 before d.g2.
        val multiplier = if (priceMultiplier < 0.001f) 2f else priceMultiplier
        val p = d.g2(100 * (1 / multiplier))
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
        // An unrecognised code is passed to o0.a.a_2.d.c and the default-locale currency is used.
        priceFormat.currency = try {
            Currency.getInstance(currencyCode)
        } catch (e: Exception) {
            o0.a.a_2.d.c(e)
            Currency.getInstance(Locale.getDefault())
        }
        // Example: price 4.00 at multiplier 0.5 gives 200 % 100 = 0, so the shown price is 1.99.
        val temp = d.f2(priceMultiplier * price * 100) % 100
        // a multiplied price ending in .00 or .98 is shifted to end in .99
        val currentPrice = when (temp) {
            0 -> priceMultiplier * price - 0.01f
            98 -> priceMultiplier * price + 0.01f
            else -> priceMultiplier * price
        }
        val oldString = priceFormat.format(price)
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

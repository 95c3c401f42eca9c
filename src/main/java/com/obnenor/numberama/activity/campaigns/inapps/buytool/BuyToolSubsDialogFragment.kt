/*
 * Shows the same buy-tool layout for a subscription offer, driven by promo parameters and a
 * product id from the arguments. onViewCreated returns early if either is missing. Otherwise it
 * prints a price from shopRepository.b and keeps it current from shopRepository.c until the view
 * is destroyed. It then sets the icon, texts and discount, and fixes the visible groups to the
 * in-body price plus getBtn. A click passes the product id, a screen source and two
 * argument-derived values to the CallbackHost on the parent fragment or activity.
 */
package com.obnenor.numberama.activity.campaigns.inapps.buytool

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import b.a.a.b.a.a.b0
import b.a.a.y.w.c

import com.talvotix.sdk.model.CampaignType
import com.obnenor.number.puzzle.R

import f0.a.a.a.G0
import f0.a.a.a.t0

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import javax.inject.Inject

import kotlin.NoWhenBranchMatchedException

class BuyToolSubsDialogFragment : BaseBuyToolDialogFragment() {

    companion object {

        private const val SHOP_SUBS_PROMO_PARAMS = "subs_promo_params"

        private const val SUBS_PRODUCT_ID = "subs_product_id"

        private const val SUBS_SCREEN_SOURCE = "subs_screen_source"
    }

    @Inject
    lateinit var shopRepository: c


    override fun injectDependencies(activityComponent: b.a.a.b.n.a_2) {
        activityComponent.r(this)
    }

    /**
     * Uses !! and a hard cast, so clicking on a dialog created without SUBS_PRODUCT_ID or
     * SUBS_SCREEN_SOURCE throws. onViewCreated, by contrast, simply returns.
     */
    override fun onButtonClicked() {
        val productId = arguments?.getString(SUBS_PRODUCT_ID)!!
        val source = arguments?.getSerializable(SUBS_SCREEN_SOURCE) as b.a.a.b0.k.a_2
        getCallback()?.onPurchase(
            productId,
            source,
            requireArguments().t0(),
            requireArguments().G0()
        )
    }

    /**
     * A discount below 0.001 becomes 2: for example, 0F gives 2F and 25F stays 25F. k().ordinal 0
     * or 1 picks one of the two subscription price strings, and any other ordinal throws
     * NoWhenBranchMatchedException.
     */
    private fun setCost(currencyCode: String, price: Double, promoParams: b0) {
        // A near-zero discount falls back to the default value
        val discountPercent = promoParams
            .i()
            .let { discount ->
                if (discount < 0.001F)
                    2F
                else
                    discount
            }

        val patternText = when(promoParams.k().ordinal) {
            0 -> R.string.popup_numberzilla_subscription_price
            1 -> R.string.popup_numberzilla_subscription_month_price
            else -> throw NoWhenBranchMatchedException()
        }

        // getText returns a CharSequence, so this cast throws ClassCastException if the string
        // resource carries styling spans.
        val oText = getText(patternText) as String

        val oldPriceInAction = requireView().findViewById<TextView>(R.id.oldPriceInAction)

        val priceInAction = requireView().findViewById<TextView>(R.id.priceInAction)

        setOldNewCosts(
            oldPriceInAction,
            priceInAction,
            discountPercent,
            currencyCode,
            price,
            oText
        )


    }

    private fun setTitle() {
        requireView().findViewById<TextView>(R.id.title).setText(
            R.string.popup_numberzilla_subscription_title
        )
    }

    /**
     * Subscriptions always show the price in the body and hide the action text. The in-app dialog,
     * by contrast, switches on a screen type.
     */
    private fun setupActionView() {
        val oldPriceInAction = requireView()
            .findViewById<TextView>(R.id.oldPriceInAction)

        oldPriceInAction.visibility = View.VISIBLE

        val priceInAction = requireView()
            .findViewById<TextView>(R.id.priceInAction)

        priceInAction.visibility = View.VISIBLE

        val priceLine = requireView()
            .findViewById<View>(R.id.priceLine)
        priceLine.visibility = View.VISIBLE

        val actionTextInAction = requireView()
            .findViewById<TextView>(R.id.actionTextInAction)
        actionTextInAction.visibility = View.GONE
    }

    /**
     * Hides the button price group and buyBtn, leaving getBtn as the only button.
     */
    private fun setupButton() {
        val oldPriceInButton  = requireView()
            .findViewById<TextView>(R.id.oldPriceInButton)

        oldPriceInButton.visibility = View.GONE

        val priceInButton = requireView()
            .findViewById<TextView>(R.id.priceInButton)

        priceInButton.visibility = View.GONE

        val priceLineInButton = requireView()
            .findViewById<View>(R.id.priceLineInButton)
        priceLineInButton.visibility = View.GONE

        val buyBtn = requireView()
            .findViewById<ConstraintLayout>(R.id.buyBtn)

        buyBtn.visibility = View.GONE

        val getBtn = requireView()
            .findViewById<Button>(R.id.getBtn)

        getBtn.visibility = View.VISIBLE
    }

    private fun setupForSubsPromo(promoParams: b0) {
        requireView().findViewById<TextView>(R.id.message).
        setText(R.string.popup_numberzilla_subscription_subtitle)

        // Only j() equal to "hint" selects the hint icon. Every other value, including null, gets
        // the icon the in-app dialog uses for undos.
        val isHint = promoParams.j() == "hint"

        requireView().findViewById<ImageView>(R.id.icon)
            .setImageResource(
                if(isHint) R.drawable.inapp_1_pic_big
                else R.drawable.inapp_2_pic_big
            )

    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val promoParams = arguments
            ?.getSerializable(SHOP_SUBS_PROMO_PARAMS) as? b0

        promoParams ?: return
        val productId = arguments?.getString(SUBS_PRODUCT_ID)?: return

        // first() needs a non-empty map. This synchronous value also serves as the fallback when a
        // later emission is empty.
        val info = shopRepository.b(listOf(productId)).values.first()
        setCost(info.d, info.a(), promoParams)

        // Updates are delivered on the main thread because setCost touches views. They are
        // disposed through onDestroyViewDisposable.
        shopRepository.c(listOf(productId))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy (onNext = {
                val updated = it.values.firstOrNull() ?: info
                setCost(updated.d, updated.a(), promoParams)
            }).addTo(onDestroyViewDisposable)

        setupForSubsPromo(promoParams)
        setTitle()
        // Passes i() unfiltered, whereas setCost replaces values under 0.001 with 2.
        setDiscountPercent(promoParams.i())
        setupButton()
        setupActionView()

    }

    interface CallbackHost {
        fun buyToolSubsCallback(): Callback?
    }

    interface Callback: BaseBuyToolDialogFragment.b_2 {
        fun onPurchase(
            productId: String,
            source: b.a.a.b0.k.a_2,
            promoArgs: b.a.a.f.l.e.a_2,
            source1: CampaignType?)
    }

    /**
     * Same lookup order as the in-app dialog: parent fragment first, then activity, otherwise
     * null, in which case clicks are ignored.
     */
    override fun getCallback(): Callback? =
        if (parentFragment is CallbackHost) {
            parentFragment as CallbackHost
        } else if (activity is CallbackHost) {
            activity as CallbackHost
        } else {
            null
        }?.buyToolSubsCallback()

}

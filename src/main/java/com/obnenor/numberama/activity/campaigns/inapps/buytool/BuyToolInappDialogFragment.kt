/*
 * Fills a purchase dialog for one in-app tool offer, using fragment arguments. The serialized
 * offer selects the hint, bomb or undo texts and icon, and the optional promo parameters select
 * the screen layout, which defaults to COST_BUTTON_TEXT_MID. onViewCreated runs the setup steps
 * and shows prices from a synchronous shopRepository lookup, then redraws them on each emission of
 * shopRepository.c until the view is destroyed. setupButton and setupActionView toggle opposite
 * view groups, and showCosts writes into whichever group is visible. A click forwards the offer
 * and two values read from the arguments to the CallbackHost found on the parent fragment or
 * activity.
 */
package com.obnenor.numberama.activity.campaigns.inapps.buytool

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import b.a.a.a.c.m.q0
import b.a.a.b.a.a.y
import b.a.a.b.a.a.z
import b.a.a.y.u.e
import b.a.a.y.u.h
import b.a.a.y.w.c

import com.talvotix.sdk.model.CampaignType
import com.obnenor.number.puzzle.R

import f0.a.a.a.G0
import f0.a.a.a.Y0
import f0.a.a.a.t0

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import java.util.Locale

import javax.inject.Inject

open class BuyToolInappDialogFragment : BaseBuyToolDialogFragment() {

    companion object {

        const val TAG = "fill_tool_inapp"

        private const val SHOP_INAPP_ARG = "shop_inapp"

        private const val SHOP_PROMO_PARAMS = "promo_params"
    }

    @Inject
    lateinit var shopRepository: c

    /**
     * Read lazily on first access, so the arguments must be set by then. The cast throws if the
     * entry is missing or holds another type.
     */
    private val inapp: e by lazy {
        requireArguments().getSerializable(SHOP_INAPP_ARG) as e
    }

    /**
     * The safe cast turns a missing or wrongly typed entry into null, and screenType then falls
     * back to the default layout.
     */
    private val promoScreenParams: y? by lazy {
        requireArguments()
            .getSerializable(SHOP_PROMO_PARAMS) as? y
    }

    /**
     * Yields COST_BUTTON_TEXT_MID when no promo parameters were passed or when i() gives null.
     */
    private val screenType
        get() = promoScreenParams?.i() ?: z.COST_BUTTON_TEXT_MID

    override fun injectDependencies(activityComponent: b.a.a.b.n.a_2) {
        activityComponent.d0(this)
    }

    /**
     * Does nothing if no CallbackHost is found. The two extension calls on the arguments supply
     * the promoArgs and source parameters of Callback.onPurchase.
     */
    override fun onButtonClicked() {
        getCallback()?.onPurchase(
            inapp,
            requireArguments().t0(),
            requireArguments().G0()
        )
    }

    /**
     * The tool kind comes from which reward field is set, with b_5 checked before d, and a reward
     * with neither counts as undo. For example, if both b_5 and d are set, the hint texts are
     * shown.
     */
    private fun setupForTool(reward: h) {
        val isHint = reward.b_5 != null
        val isBomb = reward.d != null
        requireView().findViewById<TextView>(R.id.message).
            setText(when{
                isHint -> R.string.popup_numberzilla_out_of_hints_subtitle
                isBomb -> R.string.popup_numberzilla_out_of_bombs_subtitle
                else -> R.string.popup_numberzilla_out_of_undos_subtitle
            })
        requireView().findViewById<ImageView>(R.id.icon)
            .setImageResource(
                when{
                    isHint -> R.drawable.inapp_1_pic_big
                    isBomb -> R.drawable.inapp_9_pic_big
                    else -> R.drawable.inapp_2_pic_big
                }
            )
    }

    /**
     * COST_BUTTON_TEXT_MID shows the price group inside buyBtn and hides getBtn. Any other type
     * does the reverse, so exactly one of the two buttons is visible.
     */
    private fun setupButton(screenType: z) {

        val isButton = screenType == z.COST_BUTTON_TEXT_MID

        val oldPriceInButton = requireView()
            .findViewById<TextView>(R.id.oldPriceInButton)

        oldPriceInButton
            .visibility = if (isButton) View.VISIBLE
        else
            View.GONE

        val priceInButton = requireView()
            .findViewById<TextView>(R.id.priceInButton)

        priceInButton
            .visibility = if (isButton) View.VISIBLE
        else
            View.GONE

        val priceLine = requireView()
            .findViewById<View>(R.id.priceLineInButton)
        priceLine
            .visibility = if (isButton) View.VISIBLE
        else
            View.GONE

        val buyBtn = requireView()
            .findViewById<ConstraintLayout>(R.id.buyBtn)

        buyBtn
            .visibility = if (isButton) View.VISIBLE
        else
            View.GONE

        val getBtn = requireView()
            .findViewById<Button>(R.id.getBtn)

        getBtn
            .visibility = if (isButton) View.GONE
        else
            View.VISIBLE
    }

    /**
     * Works like setupButton, but for the price area in the body. Only COST_MID_TEXT_BUTTON shows
     * prices there, and every other type shows actionTextInAction instead.
     */
    private fun setupActionView(reward: h, screenType: z) {
        val isInAction = screenType == z.COST_MID_TEXT_BUTTON

        val oldPriceInAction = requireView()
            .findViewById<TextView>(R.id.oldPriceInAction)

        oldPriceInAction
            .visibility = if (isInAction) View.VISIBLE
        else
            View.GONE


        val priceInAction = requireView()
            .findViewById<TextView>(R.id.priceInAction)

        priceInAction
            .visibility = if (isInAction) View.VISIBLE
        else
            View.GONE

        val priceLine = requireView()
            .findViewById<View>(R.id.priceLine)

        priceLine
            .visibility = if (isInAction) View.VISIBLE
        else
            View.GONE

        val actionTextInAction = requireView()
            .findViewById<TextView>(R.id.actionTextInAction)

        actionTextInAction
            .visibility = if (isInAction) View.GONE
        else
            View.VISIBLE

        val isHint = reward.b_5 != null
        val isBomb = reward.d != null
        // The offer text is written only for COST_BUTTON_TEXT_MID, the layout where
        // actionTextInAction is visible alongside the buy button.
        if (screenType == z.COST_BUTTON_TEXT_MID)
            requireView()
                .findViewById<TextView>(R.id.actionTextInAction)
                .setText(
                    when {
                        isHint -> R.string.popup_numberzilla_out_of_hints_offer
                        isBomb -> R.string.popup_numberzilla_out_of_bombs_offer
                        else -> R.string.popup_numberzilla_out_of_undos_offer
                    }
                )
    }


    /**
     * Resolves the discount, then delegates to the base-class overload that takes a percent. The
     * 0.001 cut-off keeps zero or negative values from reaching it. For example, c = null or 0F
     * gives 2F, while c = 15F stays 15F.
     */
    private fun setOldNewCosts(
        oldCostView: TextView,
        newCostView: TextView,
        inapp: e,
        price: Double,
        currencyCode: String
    ) {
        // A missing or near-zero discount falls back to the default value
        val discountPercent = (inapp.c ?: 2F).let { discount ->
            if (discount < 0.001F)
                2F
            else
                discount
        }

        setOldNewCosts(
            oldCostView,
            newCostView,
            discountPercent,
            currencyCode,
            price
        )
    }

    /**
     * The count is the first non-null of b_5, c and d, or 0 if all are null. The plurals resource
     * follows the same hint, bomb, undo order as setupForTool.
     */
    private fun setTitle(reward: h) {
        val amount =
            reward.b_5 ?: reward.c ?: reward.d ?: 0

        val title = when {
            reward.b_5 != null -> {
                b.a.a.a.c.m.R()
                Y0(
                    Locale.US,
                    R.plurals.popup_numberzilla_out_of_hints_get,
                    amount,
                    amount
                )
            }
            reward.d != null -> {
                b.a.a.a.c.m.R()
                Y0(
                    Locale.US,
                    R.plurals.popup_numberzilla_out_of_bombs_get,
                    amount,
                    amount
                )
            }
            else -> {
                b.a.a.a.c.m.R()
                Y0(
                    Locale.US,
                    R.plurals.popup_numberzilla_out_of_undos_get,
                    amount,
                    amount
                )
            }
        }

        requireView().findViewById<TextView>(R.id.title).setText(
            title.q0(requireContext())
        )
    }

    /**
     * Only COST_BUTTON_TEXT_MID writes into the button views. Every other type writes into the
     * action views, which matches the visibility set by setupButton and setupActionView.
     */
    private fun showCosts(screenType: z, inapp: e, price: Double, currencyCode: String) {
        when (screenType) {
            z.COST_BUTTON_TEXT_MID -> {
                val oldPriceInButton =
                    requireView().findViewById<TextView>(R.id.oldPriceInButton)

                val priceInButton = requireView().findViewById<TextView>(R.id.priceInButton)

                setOldNewCosts(
                    oldPriceInButton,
                    priceInButton,
                    inapp,
                    price,
                    currencyCode
                )
            }

            else -> {
                val oldPriceInAction =
                    requireView().findViewById<TextView>(R.id.oldPriceInAction)

                val priceInAction = requireView().findViewById<TextView>(R.id.priceInAction)

                setOldNewCosts(
                    oldPriceInAction,
                    priceInAction,
                    inapp,
                    price,
                    currencyCode
                )
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val oInapp = inapp
        val reward = oInapp.a
        // For NO_ADS rewards every view keeps its layout state, and no price updates are
        // subscribed.
        if (reward.a == b.a.a.y.u.a_2.NO_ADS) return
        setupForTool(inapp.a)
        setTitle(reward)
        // Only the null fallback applies here. The near-zero check happens separately in
        // setOldNewCosts for the price views.
        setDiscountPercent(oInapp.c ?: 2F)
        setupButton(screenType)
        setupActionView(reward,screenType)

        // Synchronous read, so a price is shown before the stream emits. a() and d are passed as
        // the price and the currency code.
        val info = shopRepository.a(oInapp.b_5)
        showCosts(screenType, oInapp, info.a(), info.d)

        // Each emission's first map entry replaces the shown prices, and an empty map makes
        // first() fail inside the stream. observeOn is needed because showCosts touches views. The
        // subscription is tied to onDestroyViewDisposable.
        shopRepository.c(listOf(oInapp.b_5))
            .map { it.values.first() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy (onNext = {
                showCosts(
                    screenType,
                    inapp,
                    it.a(),
                    it.d
                )
            }).addTo(onDestroyViewDisposable)
    }

    /**
     * Implemented by the parent fragment or activity hosting this dialog. Returning null stops
     * purchases from being forwarded.
     */
    interface CallbackHost {
        fun buyToolInAppCallback(): Callback?
    }

    interface Callback : BaseBuyToolDialogFragment.b_2 {
        fun onPurchase(
            inapp: e,
            promoArgs: b.a.a.f.l.e.a_2,
            source: CampaignType?
        )
    }

    /**
     * The parent fragment takes precedence over the activity when both implement CallbackHost.
     * Explicit casts are needed because these properties are not stable enough for smart casts.
     */
    override fun getCallback(): BuyToolInappDialogFragment.Callback? =
        if (parentFragment is CallbackHost) {
            parentFragment as CallbackHost
        } else if (activity is CallbackHost) {
            activity as CallbackHost
        } else {
            null
        }?.buyToolInAppCallback()

}

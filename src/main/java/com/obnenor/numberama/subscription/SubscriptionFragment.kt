/*
 * Shows a subscription offer screen built from a list of products passed in the fragment
 * arguments. It has one button for the first non-trial product and one for the first trial
 * product. onViewCreated reads the products, source, close method and campaign type from the
 * arguments and reports them to the view model. It then sets up the buttons, the close controls
 * and the legal links, in that order. Prices arrive later through the view model's productPrices
 * observable and fill the button subtitles, matched by product id.
 */
package com.obnenor.numberama.subscription

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import b.a.a.b.a.a.BillingPeriod
import b.a.a.b.a.SubscriptionDataSource
import b.a.a.b0.CloseMethod
import b.a.a.b0.SubscriptionInteractor
import b.a.a.b0.SubscriptionViewModelProvider
import b.a.a.b0.k.SubscriptionProduct
import b.a.a.b0.k.SubscriptionSource
import b.a.a.b0.l.AnalyticsModule
import b.a.a.b0.l.ApiModule
import b.a.a.b0.l.BillingModule
import b.a.a.b0.l.ProductsModule
import b.a.a.b0.l.StorageModule
import b.a.a.b.n.ActivityComponent
import app.di7.AppComponent

import com.obnenor.core.gdpr.ui.WebViewActivity
import com.talvotix.sdk.model.CampaignType
import com.obnenor.number.puzzle.R
import com.obnenor.numberama.app.di.vm.AppViewModelFactory
import com.obnenor.numberama.base.BaseVMFragment
import com.google.common.collect.ImmutableMap

import dagger.internal.Preconditions

import f0.a.a.a.toMap

import java.util.Objects

class SubscriptionFragment : BaseVMFragment<SubscriptionViewModel>() {

    /**
     * These are the argument keys read in onViewCreated; whoever creates this fragment must store
     * its values under these same keys.
     */
    companion object {
        private const val ARG_PRODUCTS = "arg_products"
        private const val ARG_SOURCE = "arg_source"
        private const val ARG_CLOSE_METHOD = "arg_close_method"
        private const val ARG_CAMPAIGN_TYPE = "arg_campaign_type"
    }

    override val layoutResId = R.layout.subscription_fragment

    override val viewModelClass = SubscriptionViewModel::class

    /**
     * Builds the view model factory by hand, and every module except billing is built directly
     * from the activity component. The factory map holds a single entry, so SubscriptionViewModel
     * is the only type it can create.
     */
    override fun injectDependencies(
        appComponent: AppComponent,
        activityComponent: ActivityComponent
    ) {
        // Fails fast if activityComponent is null, before any module is built from it.
        Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent::class.java)
        // The billing module is shared by the interactor and the view model provider
        val billingModule = BillingModule(activityComponent)
        viewModelProvider = AppViewModelFactory(
            ImmutableMap.of(
                SubscriptionViewModel::class.java,
                SubscriptionViewModelProvider(
                    billingModule,
                    SubscriptionInteractor(
                        billingModule,
                        SubscriptionDataSource(ApiModule(activityComponent)),
                        ProductsModule(activityComponent)
                    ),
                    StorageModule(activityComponent),
                    AnalyticsModule(activityComponent)
                )
            )
        )

        // A null sound player throws here with the given message, rather than later on the first
        // click.
        soundEffectPlayer = Objects.requireNonNull(
            activityComponent.soundEffectPlayer(),
            "Cannot return null from a non-@Nullable component method"
        )
    }

    /**
     * Back presses go through the same onExit(true) call as the close icon and the continue link,
     * and the method returns true.
     */
    override fun onBackPressed(): Boolean {
        viewModel.onExit(true)
        return true
    }

    /**
     * The view model is told each time the fragment stops, after the superclass has done its own
     * stop handling.
     */
    override fun onStop() {
        super.onStop()

        viewModel.onGoBackground()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With an empty product list, the method returns early: onCreate is not called, and no
        // buttons, close controls or link handlers are set up.
        val productsList = arguments?.getSerializable(ARG_PRODUCTS) as ArrayList<SubscriptionProduct>

        if (productsList.isEmpty()) {
            return
        }

        // A missing value, or one that is not a SubscriptionSource, falls back to Unknown.
        val source = (arguments?.getSerializable(ARG_SOURCE) as? SubscriptionSource)
            ?: SubscriptionSource.Unknown
        
        // The close method is stored as an enum ordinal, and a missing key reads as 0, the first
        // CloseMethod constant. Only a null arguments bundle gives CLOSE_ICON.
        val closeMethod = arguments?.run {
            val num = getInt(ARG_CLOSE_METHOD, 0)
            CloseMethod.values()[num]
        } ?: CloseMethod.CLOSE_ICON

        val campaignType = arguments?.getSerializable(ARG_CAMPAIGN_TYPE) as? CampaignType
            ?: CampaignType.SUBSCRIPTION

        // onCreate runs before either button starts observing productPrices.
        viewModel.onCreate(source, productsList)
        // For products [A non-trial, B trial, C non-trial], A drives the no-trial button and B
        // drives the trial button, while C gets no button. A button with no matching product keeps
        // its visibility from the layout.
        val noTrialProduct = productsList.firstOrNull { !it.isTrial }
        if (noTrialProduct != null) {
            setupNoTrialButtonForProduct(noTrialProduct, source, campaignType)
        }

        val trialProduct = productsList.firstOrNull { it.isTrial }
        if (trialProduct != null) {
            setupTrialButtonForProduct(trialProduct, source, campaignType)
        }

        setupCloseMethod(closeMethod)
        setupPrivacyAndEula()
    }

    /**
     * Both controls call onExit(true), so the chosen close method changes only which one appears.
     */
    private fun setupCloseMethod(closeMethod: CloseMethod) {
        requireView().findViewById<ImageView>(R.id.closeBtn).setSoundClickListener {
            viewModel.onExit(true)
        }

        requireView().findViewById<TextView>(R.id.continueLimitedHyperlink).setSoundClickListener {
            viewModel.onExit(true)
        }
        
        // A bitwise or adds the underline and keeps any paint flags already set.
        requireView().findViewById<TextView>(R.id.continueLimitedHyperlink).paintFlags =
            requireView().findViewById<TextView>(R.id.continueLimitedHyperlink).paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // Only one of the two close controls is shown, depending on the close method
        requireView().findViewById<ImageView>(R.id.closeBtn).visibility = when (closeMethod) {
            CloseMethod.CLOSE_ICON -> View.VISIBLE
            CloseMethod.CONTINUE_LIMITED -> View.GONE
        }

        requireView().findViewById<TextView>(R.id.continueLimitedHyperlink).visibility =
            when (closeMethod) {
                CloseMethod.CLOSE_ICON -> View.GONE
                CloseMethod.CONTINUE_LIMITED -> View.VISIBLE
            }
    }

    /**
     * The title and the price format depend on whether the billing period is MONTH. Any other
     * period uses the continue title and the popup price string.
     */
    private fun setupNoTrialButtonForProduct(
        product: SubscriptionProduct,
        source: SubscriptionSource,
        campaignType: CampaignType
    ) {
        val isMonthly = product.period == BillingPeriod.MONTH
        val titleResId = if (isMonthly) R.string.subscription_screen_numberzilla_monthly_title else R.string.subscription_screen_numberzilla_continue
        requireView().findViewById<TextView>(R.id.longPriceTitle).setText(titleResId)

        requireView().findViewById<ConstraintLayout>(R.id.btnSubNoTrial).visibility = View.VISIBLE
        // Along with the source, product id and campaign type, the click passes the whole
        // arguments bundle converted to a map.
        requireView().findViewById<ConstraintLayout>(R.id.btnSubNoTrial).setSoundClickListener {
            viewModel.onSubscriptionClick(
                activity = activity,
                source = source,
                productId = product.id,
                args = arguments?.toMap(),
                campaignType = campaignType
            )
        }
        // The observer is bound to viewLifecycleOwner, so it stops with the view, and the
        // requireView calls inside run only while a view exists.
        viewModel.productPrices.observe(
            this.viewLifecycleOwner
        ) {
            // If the product id is missing from the price map, or its price is empty, the subtitle
            // is cleared instead of formatting an empty price.
            val price = it[product.id]
            val subtitle = if (price.isNullOrEmpty()) {
                ""
            } else {
                val periodResId = if (isMonthly) R.string.subscription_screen_numberzilla_price_monthly else R.string.popup_numberzilla_subscription_price
                getString(periodResId, price)
            }
            requireView().findViewById<TextView>(R.id.longPriceSubtitle).text = subtitle
        }
    }

    /**
     * Unlike the no-trial button, this one leaves its title alone. It formats its price with the
     * subscription_screen_numberzilla_weekly string whatever the product's period is.
     */
    private fun setupTrialButtonForProduct(
        product: SubscriptionProduct,
        source: SubscriptionSource,
        campaignType: CampaignType
    ) {
        requireView().findViewById<ConstraintLayout>(R.id.btnSubTryFree).visibility = View.VISIBLE

        requireView().findViewById<ConstraintLayout>(R.id.btnSubTryFree).setSoundClickListener {
            viewModel.onSubscriptionClick(
                activity = activity,
                source = source,
                productId = product.id,
                args = arguments?.toMap(),
                campaignType = campaignType
            )
        }

        // Each time the price map is emitted, the subtitle is re-rendered by looking up this
        // product's id in the full map.
        viewModel.productPrices.observe(this.viewLifecycleOwner) {
            val price = it[product.id]
            val subtitle = if (price.isNullOrEmpty()) {
                ""
            } else {
                getString(
                    R.string.subscription_screen_numberzilla_weekly,
                    price
                )
            }
            requireView().findViewById<TextView>(R.id.btnSubTryFreeSubtitle).text = subtitle
        }
    }

    /**
     * Each legal link calls onLinkOpened and then starts WebViewActivity. The page address comes
     * from a string resource and is passed under the "url" extra.
     */
    private fun setupPrivacyAndEula() {
        requireView().findViewById<TextView>(R.id.subsEula).paintFlags =
            requireView().findViewById<TextView>(R.id.continueLimitedHyperlink).paintFlags or Paint.UNDERLINE_TEXT_FLAG
        requireView().findViewById<TextView>(R.id.subsEula).setSoundClickListener {
            viewModel.onLinkOpened()
            val eulaIntent = Intent(context, WebViewActivity::class.java).apply {
                putExtra("url", getString(R.string.terms_of_use_url))
            }
            startActivity(eulaIntent)
        }

        requireView().findViewById<TextView>(R.id.subsPrivacy).paintFlags =
            requireView().findViewById<TextView>(R.id.continueLimitedHyperlink).paintFlags or Paint.UNDERLINE_TEXT_FLAG
        requireView().findViewById<TextView>(R.id.subsPrivacy).setSoundClickListener {
            viewModel.onLinkOpened()
            val privacyIntent = Intent(context, WebViewActivity::class.java).apply {
                putExtra("url", getString(R.string.privacy_policy_url))
            }
            startActivity(privacyIntent)
        }
    }
}

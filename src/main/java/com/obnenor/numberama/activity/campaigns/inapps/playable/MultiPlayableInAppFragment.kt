/*
 * Hosts an HTML playable offer in a WebView and serves as its JavaScript bridge. The page calls
 * the @JavascriptInterface methods to read the tile count, tile states, bonus counts, colors,
 * prices and timers from the PlayableScreenParams argument, and to report clicks and closing. Paid
 * tiles go straight to the view model on the main thread. Rewarded and bonus tiles pass through a
 * throttled subject and then either show the reward dialog or start the view model's rewarded
 * flow. View model events reach the page again by evaluating onBonusConsumed() or
 * onRewardClaimed(index) in the WebView.
 */
package com.obnenor.numberama.activity.campaigns.inapps.playable

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import by.kirich1409.viewbindingdelegate.viewBinding
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractor
import com.obnenor.numberama.activity.loader.FullscreenLoaderController
import com.obnenor.numberama.base.BaseVMFragment
import com.obnenor.numberama.base.dialog.SimpleErrorDialog
import com.obnenor.numberama.databinding.PlayableInappFragmentBinding
import com.obnenor.numberama.shop.RewardedErrorDialogFragment
import com.obnenor.numberama.shop.reward.paid.PurchasedRewardGivenDialogFragment
import com.talvotix.sdk.model.CampaignType
import app.di4.MainComponent
import app.di7.AppComponent
import app.inapp.CampaignBannerType
import app.campaign.CampaignEvent
import app.campaign.getCampaignEvent
import remoteconfig.FeaturesRepository
import rewards.RewardedError
import app.shop.RewardType
import app.shop.ShopProductBonus
import app.shop.ShopProductInApp
import app.shop.ShopProductRewarded
import app.sound.SoundEffect
import subjects.ContextSubject
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import app.support.LoadingState
import app.billing.runOnMainThread
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.reflect.KClass

@SuppressLint("SetJavaScriptEnabled")
class MultiPlayableInAppFragment : BaseVMFragment<MultiPlayableInAppViewModel>(),
    SimpleErrorDialog.SimpleErrorDialogHost {

    companion object {

        const val ARG_CAMPAIGN_ID = "arg_campaign_id"
        const val ARG_CAMPAIGN_TYPE = "arg_campaign_type"
        const val ARG_PARAMS = "arg_params"
    }

    /**
     * ARG_PARAMS is required: if it is missing, the non-null cast fails on first access, which can
     * come from the bridge thread or from onViewCreated.
     */
    private val params by lazy { arguments?.getSerializable(ARG_PARAMS) as PlayableScreenParams }
    /**
     * Falls back to INAPP when the argument is absent or is not a CampaignType, but the arguments
     * bundle itself must exist.
     */
    private val campaignType: CampaignType by lazy {
        requireArguments().getSerializable(ARG_CAMPAIGN_TYPE) as? CampaignType
            ?: CampaignType.INAPP
    }

    /**
     * The arguments must carry a campaign event, because the !! throws otherwise.
     */
    private val campaignEvent: CampaignEvent
            by lazy { requireArguments().getCampaignEvent()!! }

    /**
     * Takes the first paid product in the list. first() throws if there is none, so getPriceValue
     * only works for offers that include a ShopProductInApp.
     */
    private val paidProductId: String by lazy { params.products.filterIsInstance<ShopProductInApp>().first().id }

    @Inject
    lateinit var featuresRepository: FeaturesRepository

    /**
     * Carries rewarded and bonus tile clicks from the bridge thread into the throttled main-thread
     * subscription set up in onViewCreated.
     */
    private val tileClickEvents = ContextSubject<TileInfo>()

    private val binding by viewBinding { PlayableInappFragmentBinding.bind(requireView()) }

    @Inject
    lateinit var fullscreenLoaderManager: FullscreenLoaderController

    @Inject
    lateinit var promoObserver: LoadingState

    @Inject
    lateinit var trackCampaignsInteractor: TrackCampaignsInteractor

    override val layoutResId: Int
        get() = R.layout.playable_inapp_fragment

    override val viewModelClass: KClass<MultiPlayableInAppViewModel>
        get() = MultiPlayableInAppViewModel::class

    override fun injectDependencies(appComponent: AppComponent, activityComponent: MainComponent) {
        activityComponent.injectMultiPlayableInApp(this)
    }

    override fun onApplyTopInset(topInsets: Int, view: View) {
    }

    /**
     * Asks the page to refresh after a purchase or after a granted reward dialog closes.
     */
    fun consumeBonuses() {
        binding.webView.evaluateJavascript("onBonusConsumed();", null)
    }

    private fun initWebView(url: String) {
        with(binding.webView.settings) {
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            // Uses cached resources even when they are stale, so reopening the same playable
            // avoids the network where possible.
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }

        // Lets the rootView background from params.bgColor show through the page.
        binding.webView.setBackgroundColor(Color.TRANSPARENT)

        // Exposes the @JavascriptInterface methods as the page object JSInterface. The WebView
        // invokes them on its own background thread, which is why onClose and paid clicks hop to
        // the main thread.
        binding.webView.addJavascriptInterface(this, "JSInterface")

        // Captured so that onRenderProcessGone can destroy this exact instance.
        val webView = binding.webView
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                // Forwards the request-based callback to the four-argument overload, so both
                // callback paths share the main-page check.
                onReceivedError(
                    view,
                    error.errorCode,
                    error.description.toString(),
                    request.url.toString()
                )
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                viewModel.onPageLoaded()
                fullscreenLoaderManager.scheduleHide()
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                // Only a failure of the page's own URL closes the screen. A failing sub-resource,
                // such as an image, leaves the offer open.
                if (view?.url == failingUrl) {
                    fullscreenLoaderManager.scheduleHide()
                    viewModel.onExit()
                }
            }

            override fun onRenderProcessGone(
                view: WebView?,
                detail: RenderProcessGoneDetail?
            ): Boolean {
                // Returning true reports the crash as handled, which requires dropping the dead
                // WebView; returning false would let the system kill the app.
                webView.destroy()
                viewModel.onExit()
                return true
            }
        }
        binding.webView.loadUrl(url)
    }

    private fun showError(error: RewardedError) {
        // Putting the error ordinal in the tag keeps dialogs for different errors under distinct
        // tags.
        RewardedErrorDialogFragment.newInstance(error)
            .show(childFragmentManager, "rewarded_error_${error.ordinal}")
    }

    private fun showRewardGivenDialog(tile: TileInfo) {
        PurchasedRewardGivenDialogFragment
            .newInstance(tile.reward, CampaignBannerType.REWARD)
            .apply {
                // closeWithAnimation returns the animation length, and the grant waits that long.
                // This way the reward is granted and the page refreshed only after the dialog has
                // finished closing.
                onContinueClick = {
                    val closeAnimDelay = closeWithAnimation()
                    Handler().postDelayed({
                        // Qualified to reach the fragment's view model instead of a member of the
                        // dialog.
                        this@MultiPlayableInAppFragment.viewModel.grantReward(tile)
                        consumeBonuses()
                    }, closeAnimDelay)
                }
            }
            .show(childFragmentManager, "reward_given_dlg_${hashCode()}")
    }

    @JavascriptInterface
    fun getItemBonusCount(index: Int, type: Int): Int {
        // Page type codes 0 to 3 select hints, undos, bombs and swaps, and any other code answers
        // 0. For example, getItemBonusCount(1, 2) returns the bomb count of tile 1.
        val rewardType = when (type) {
            0 -> RewardType.HINTS
            1 -> RewardType.UNDOS
            2 -> RewardType.BOMBS
            3 -> RewardType.SWAPS
            else -> return 0
        }
        // An index outside the list answers 0 instead of throwing back into the page.
        val product = params.products.getOrNull(index) ?: return 0
        val reward = when (product) {
            is ShopProductInApp -> product.reward
            is ShopProductRewarded -> product.reward
            is ShopProductBonus -> product.reward
            else -> null
        }
        return reward?.getRewardCount(rewardType) ?: 0
    }

    @JavascriptInterface
    fun getItemColor(index: Int): Int {
        val color = when (val product = params.products.getOrNull(index)) {
            is ShopProductInApp -> product.color
            is ShopProductRewarded -> product.color
            else -> null
        }
        // Maps the color name to a page code, with unknown or absent colors falling to 0. For
        // example, a silver rewarded tile gives 1, and any ShopProductBonus gives 0.
        return when (color) {
            "coppor" -> 0
            "silver" -> 1
            "gold" -> 2
            else -> 0
        }
    }

    @JavascriptInterface
    fun getItemPrice(index: Int): String {
        // Only paid tiles have a formatted price, taken from the view model's product info.
        return when (val product = params.products.getOrNull(index)) {
            is ShopProductInApp -> viewModel.getProductInfo(product.id).priceFormatted
            else -> ""
        }
    }

    @JavascriptInterface
    fun getItemRewardCountMaxValue(index: Int): Int {
        val product = params.products.getOrNull(index)
        // Non-rewarded tiles report a maximum of 0.
        return if (product is ShopProductRewarded) {
            product.rewardedAmount
        } else {
            0
        }
    }

    @JavascriptInterface
    fun getItemRewardCountValue(index: Int): Int {
        // Checks the index here, because the view model keeps watched counts keyed by tile index.
        if (index !in params.products.indices) {
            return 0
        }
        return viewModel.getRewardsWatchedCount(index)
    }

    @JavascriptInterface
    fun getItemState(index: Int): Int {
        // A claimed flag overrides the product kind, and a tile with no map entry counts as
        // unclaimed. The codes are 1 claimed, 4 paid, 3 ad, 2 free and 0 unknown index. A rewarded
        // tile with rewardedAmount 0 gives 2, which matches isFree in onItemClicked.
        val claimed = viewModel.tileStateMap[index]?.get() ?: false
        if (claimed) {
            return 1
        }
        val product = params.products.getOrNull(index) ?: return 0
        return when {
            product is ShopProductInApp -> 4 // paid
            product is ShopProductRewarded && product.rewardedAmount > 0 -> 3 // ad
            else -> 2 // free
        }
    }

    @JavascriptInterface
    fun getLastMinutesTimer(): Int {
        // A null timer is reported as 0.
        return params.lastMinutesTimer ?: 0
    }

    @JavascriptInterface
    fun getNumberTiles(): Int {
        return params.products.size
    }

    @JavascriptInterface
    fun getPriceValue(): String {
        return viewModel.getProductInfo(paidProductId).priceFormatted
    }

    @JavascriptInterface
    fun getTimeEndsMillis(): Long {
        // Remaining milliseconds, which turn negative once endOfferMillis has passed because
        // nothing clamps them.
        return params.endOfferMillis - System.currentTimeMillis()
    }

    @JavascriptInterface
    fun hasTimer(): Boolean {
        return params.hasTimer
    }

    @JavascriptInterface
    fun onClose() {
        // Bridge calls arrive off the main thread, so the view model work is moved to it.
        runOnMainThread {
            viewModel.onExit()
            viewModel.handlePromoClose()
        }
    }

    override fun onDestroyView() {
        // The WebView is destroyed while the binding is still valid, and the "playable" tag added
        // in onViewCreated is then removed.
        binding.webView.destroy()
        super.onDestroyView()
        viewModel.onViewDestroyed()
        promoObserver.removeTag("playable")
    }

    @JavascriptInterface
    fun onItemClicked(index: Int) {
        // Unknown indexes and other product kinds are ignored.
        when (val product = params.products.getOrNull(index)) {
            is ShopProductInApp -> {
                // Paid tiles skip the click throttle and go straight to the view model's product
                // click.
                runOnMainThread {
                    viewModel.onProductClick(activity, product, campaignType)
                }
            }

            is ShopProductRewarded -> {
                // A rewarded tile that needs zero ads counts as free and opens the reward dialog
                // directly.
                val isFree = product.rewardedAmount == 0
                val info = TileInfo(index, product.id, product.reward, isFree)
                tileClickEvents.onNext(info)
            }

            is ShopProductBonus -> {
                // Bonus tiles are always free.
                val info = TileInfo(index, product.id, product.reward, true)
                tileClickEvents.onNext(info)
            }

            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.onViewCreated()

        viewModel.purchaseEvent.observe(viewLifecycleOwner) { consumeBonuses() }

        viewModel.rewardLoadingEvent.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                fullscreenLoaderManager.show2()
            } else {
                fullscreenLoaderManager.scheduleHide()
            }
        }

        viewModel.rewardErrorEvent.observe(viewLifecycleOwner) {
            showError(it)
        }

        viewModel.rewardGrantedEvent.observe(viewLifecycleOwner) { data ->
            val info = TileInfo(data.index, data.productId, data.reward, false)
            showRewardGivenDialog(info)
        }

        viewModel.showConnectionErrorDialog.observe(viewLifecycleOwner) {
            showError(RewardedError.NoInternet)
        }

        viewModel.rewardClaimEvent.observe(viewLifecycleOwner) { index ->
            binding.webView.evaluateJavascript("onRewardClaimed($index);") { }
        }

        // Delay is configured in seconds; 15 seconds when not set
        val delay = featuresRepository.playableLoadingTimeSec
            .takeIf { it > 0 }?.let { it * 1000L } ?: 15_000L
        // The block passed with the delay (15000 ms by default, or playableLoadingTimeSec × 1000,
        // e.g. 20 gives 20000) handles four activated campaign events. For these it shows
        // SimpleErrorDialog, whose confirm exits through unknownErrorDialogCallback; every other
        // event exits directly.
        fullscreenLoaderManager.show2(0, delay) {
            when (campaignEvent) {
                CampaignEvent.IN_APP_PLAYABLE_ACTIVATED,
                CampaignEvent.BUNDLES_CAMPAIGN_ACTIVATED,
                CampaignEvent.DYNAMIC_BUNDLES_CAMPAIGN_ACTIVATED,
                CampaignEvent.SPECIAL_OFFER_ACTIVATED -> {
                    SimpleErrorDialog().show(childFragmentManager, "SimpleErrorDialog")
                }
                else -> viewModel.onExit()
            }
        }

        // throttleFirst keeps only the first click in each 500 ms window, so a double tap cannot
        // open two dialogs or start two rewarded flows. observeOn moves handling off the bridge
        // thread, and the subscription ends with the view.
        tileClickEvents.throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                soundEffectPlayer.play(SoundEffect.Button)
                // Free tiles are tracked as a product click and rewarded through the dialog, while
                // other rewarded tiles go to the view model.
                if (it.isFree) {
                    it.productId?.let { id ->
                        trackCampaignsInteractor.trackProductClick(campaignType, id)
                    }
                    showRewardGivenDialog(it)
                } else {
                    viewModel.onRewardedSectionClicked(it)
                }
            }.addTo(onDestroyViewDisposable)

        params.bgColor?.let { binding.rootView.setBackgroundColor(it) }
        // The URL loads last, after the observers and the loader are in place to react to page
        // events.
        initWebView(params.url)
        // Paired with removeTag in onDestroyView.
        promoObserver.addTag("playable")
    }

    /**
     * Confirming the SimpleErrorDialog closes the screen.
     */
    override fun unknownErrorDialogCallback(): SimpleErrorDialog.SimpleErrorCallback {
        return object : SimpleErrorDialog.SimpleErrorCallback {

            override fun onConfirm() {
                viewModel.onExit()
            }
        }
    }
}

/*
 * Shows a playable in-app offer as a web page in a WebView and answers the page's JavaScript calls
 * about timers, prices, item states and bonus counts. The factory stores the params, campaign id,
 * campaign type and referral event in the arguments, and lazy fields read them back later.
 * onViewCreated sets up the view model and its observers, shows the fullscreen loader and
 * subscribes to reward clicks before it loads the page. The loader is hidden when the page
 * finishes or its main URL fails. Page calls arrive through the JSInterface bridge, and granted
 * rewards end with onBonusConsumed() being run in the page.
 */
package com.obnenor.numberama.activity.campaigns.inapps.playable

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.talvotix.sdk.model.CampaignType
import com.obnenor.numberama.R
import com.obnenor.numberama.base.BaseVMFragment
import com.obnenor.numberama.shop.RewardedErrorDialogFragment
import com.obnenor.numberama.shop.reward.paid.PurchasedRewardGivenDialogFragment
import analyticsevents.ItemClickEvent
import analyticsevents.ItemPosition
import analyticsevents.PlayableRewardType
import com.obnenor.numberama.shop.BonusType
import shopitems.PaidItem
import shopitems.ReferralSource
import shopitems.Reward
import app.di7.AppComponent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import rewards.RewardSource
import promo.PromoObserver
import fragmentargs.withArguments
import playablescreen.PlayableBonusMapper
import com.obnenor.numberama.activity.campaigns.inapps.playable.PlayableScreenParams
import playabledi.PlayableFragmentComponent
import sound.SoundEvent
import activitydi.ActivityComponent
import loader.FullscreenLoaderManager
import app.campaign.CampaignEvent
import campaignevent.ReferralEventArgs
import rewardedvideo.RewardError
import rewardedvideo.VideoState
import rewardedvideo.VideoStatus
import rewardedvideo.rewardErrorOf
import analytics.AppAnalytics
import java.util.concurrent.TimeUnit

@SuppressLint("SetJavaScriptEnabled")
class TriplePlayableInappFragment: BaseVMFragment<TriplePlayableInappViewModel>() {

    companion object {

        private const val ARG_PARAMS = "arg_params"
        private const val ARG_CAMPAIGN_ID = "arg_campaign_id"
        private const val ARG_CAMPAIGN_TYPE = "arg_campaign_type"

        /**
         * Builds the fragment with every value it later reads lazily. ReferralEventArgs writes the
         * campaign event into the same bundle, so onClose and onViewCreated can read it back with
         * fromBundle.
         */
        fun create(
            campaignId: String,
            campaignType: CampaignType,
            campaignEvent: CampaignEvent,
            params: PlayableScreenParams,
        ): TriplePlayableInappFragment = TriplePlayableInappFragment().withArguments {
            putSerializable(ARG_PARAMS, params)
            putString(ARG_CAMPAIGN_ID, campaignId)
            putSerializable(ARG_CAMPAIGN_TYPE, campaignType)
            ReferralEventArgs.toBundle(this, campaignEvent)
        }
    }

    @Inject
    lateinit var fullscreenLoaderManager: FullscreenLoaderManager
    @Inject
    lateinit var appAnalytics: AppAnalytics
    @Inject
    lateinit var promoObserver: PromoObserver

    override val layoutResId = com.obnenor.number.puzzle.R.layout.playable_inapp_fragment
    override val viewModelClass = TriplePlayableInappViewModel::class
    /**
     * Uses a plain cast, so a missing params argument makes the first access throw instead of
     * yielding null.
     */
    private val params by lazy { arguments?.getSerializable(ARG_PARAMS) as PlayableScreenParams }
    /**
     * Falls back to an empty id when only this key is absent, but requireArguments throws if the
     * fragment has no arguments at all.
     */
    private val campaignId by lazy { requireArguments().getString(ARG_CAMPAIGN_ID) ?: "" }
    /**
     * Defaults to INAPP when the stored value is missing or is not a CampaignType.
     */
    private val campaignType by lazy { requireArguments().getSerializable(ARG_CAMPAIGN_TYPE) as? CampaignType ?: CampaignType.INAPP }
    /**
     * The products must include at least one PaidItem, otherwise first() throws. The first one found
     * gives the product id.
     */
    private val paidProductId by lazy { params.products.mapNotNull { it as? PaidItem }.first().id }
    /**
     * Handler on the looper of the thread that creates the fragment. Bridge methods run on a
     * WebView thread, so their view model calls are posted here.
     */
    private val handler = Handler()
    /**
     * Each referral item click goes through this subject as its reward plus a flag that is true
     * when count is zero, so clicks can be throttled before they reach the UI.
     */
    private val rewardClickEvents = PublishSubject.create<Pair<Reward, Boolean>>()

    /**
     * Runs the page's global onBonusConsumed function, and does nothing when the view is already
     * gone.
     */
    fun consumeBonuses() {
        view?.findViewById<WebView>(R.id.webView)?.evaluateJavascript("onBonusConsumed();", null)
    }

    private fun initWebView(url: String) {
        requireView().findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.webView).settings.loadWithOverviewMode = true
        requireView().findViewById<WebView>(R.id.webView).settings.useWideViewPort = true
        requireView().findViewById<WebView>(R.id.webView).setBackgroundColor(0)
        // Exposes this fragment's @JavascriptInterface methods to the page as JSInterface. It is
        // added before loadUrl, so the object is present on the loaded page.
        requireView().findViewById<WebView>(R.id.webView).addJavascriptInterface(this, "JSInterface")
        requireView().findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                fullscreenLoaderManager.hide()
            }
            // The API 23+ overload forwards to the older signature, so both paths share one check.
            @TargetApi(Build.VERSION_CODES.M)
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                onReceivedError(view, error.errorCode, error.description.toString(), request.url.toString())
            }
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                // Only a failure of the page's own URL closes the screen, and errors from
                // subresources leave it open. For example, a failingUrl equal to view.url hides
                // the loader and calls onExit.
                if (view?.url == failingUrl) {
                    fullscreenLoaderManager.hide()
                    viewModel.onExit()
                }
            }
        }
        requireView().findViewById<WebView>(R.id.webView).loadUrl(url)
    }

    private fun showError(error: RewardError) {
        // The tag holds the error's ordinal, so each error kind gets its own tag in the child
        // fragment manager.
        RewardedErrorDialogFragment.create(error).show(childFragmentManager, "rewarded_error_${error.ordinal}")
    }

    private fun updateRewardState(state: VideoState) {
        // Проверяем сначала статус загрузки
        if (state.status == VideoStatus.Loading) {
            // Any status other than Loading hides the loader. Only Error also opens a dialog, and
            // only when rewardErrorOf maps the state to a RewardError.
            fullscreenLoaderManager.show(0L)
        } else {
            fullscreenLoaderManager.hide()
            if (state.status == VideoStatus.Error) {
                state.rewardErrorOf()?.let { showError(it) }
            }
        }
    }

    override fun injectDependencies(
        appComponent: AppComponent,
        activityComponent: ActivityComponent
    ) {
        // appComponent is unused here; the fields are injected from a PlayableFragmentComponent
        // built on the activity component.
        PlayableFragmentComponent.builder().activityComponent(activityComponent).build()
            .inject(this)
    }

    @JavascriptInterface
    fun getTimeEndsMillis(): Long = params.endOfferMillis - System.currentTimeMillis()

    @JavascriptInterface
    fun hasTimer(): Boolean = params.hasTimer

    /**
     * Price from the view model for the id of the first PaidItem in the products.
     */
    @JavascriptInterface
    fun getPriceValue(): String = viewModel.getProductInfo(paidProductId).price

    /**
     * Gives zero when the params hold no value.
     */
    @JavascriptInterface
    fun getLastMinutesTimer(): Int = params.lastMinutesTimer ?: 0

    /**
     * Indexes below openPlayBlocksCount report OPEN, and the rest map by item type. For example,
     * with openPlayBlocksCount 1, index 0 is OPEN, while a ReferralSource at index 1 is REWARDED
     * with count 2 and FREE with count 0.
     */
    @JavascriptInterface
    fun getItemState(index: Int): Int =
            if (viewModel.openPlayBlocksCount > index) {
                PlayableItemState.OPEN.code
            } else when (params.products[index]) {
                is PaidItem -> PlayableItemState.PAID.code
                is ReferralSource ->
                    if ((params.products[index] as ReferralSource).count > 0) PlayableItemState.REWARDED.code
                    else PlayableItemState.FREE.code
                else -> PlayableItemState.FREE.code
            }

    @JavascriptInterface
    fun onClose() {
        // Posted to the handler because bridge calls come on a WebView thread. The exit always
        // runs, and only the promo close handling is skipped when no referral event is stored.
        handler.post {
            viewModel.onExit()
            val campaignEvent: CampaignEvent = this.arguments?.let { ReferralEventArgs.fromBundle(it) } ?: return@post
            viewModel.handlePromoClose(campaignEvent, campaignId)
        }
    }

    @JavascriptInterface
    fun getItemBonusCount(itemIndex: Int, bonusIndex: Int): Int {
        // Unknown bonus indexes, and items that are neither PaidItem nor ReferralSource, report
        // zero.
        val bonusType: BonusType = PlayableBonusMapper.typeFor(bonusIndex) ?: return 0
        val reward: Reward? = when (val item = params.products[itemIndex]) {
            is PaidItem     -> item.reward
            is ReferralSource -> item.reward
            else            -> null
        }
        return reward?.let { PlayableBonusMapper.countFor(it, bonusType) } ?: 0
    }

    @JavascriptInterface
    fun onItemClicked(index: Int) {
        // Index 2 and above map to LAST for analytics.
        val position = when (index) {
            0 -> ItemPosition.FIRST
            1 -> ItemPosition.MIDDLE
            else -> ItemPosition.LAST
        }
        when (val item = params.products[index]) {
            is PaidItem -> {
                // The purchase starts on the handler's thread, while the analytics event is
                // tracked at once on the bridge thread, so it may be sent before the click is
                // handled.
                handler.post {
                    viewModel.onProductClick(
                        activity = lifecycleActivity,
                        item = item,
                        campaignType = campaignType,
                    )
                }
                appAnalytics.track(
                    ItemClickEvent(
                        position = position,
                        playableRewardType = PlayableRewardType.PAID,
                    ),
                )
            }

            is ReferralSource -> {
                // A count of zero marks a free item, which shows the reward dialog directly; other
                // counts go through the view model's rewarded flow.
                rewardClickEvents.onNext(item.reward to (item.count == 0))
                appAnalytics.track(
                    ItemClickEvent(
                        position = position,
                        playableRewardType = if (item.count == 0) PlayableRewardType.FREE else PlayableRewardType.REWARD,
                    ),
                )
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The referral event is null when the arguments hold none, and the offer start time is
        // passed as initData.
        viewModel.init(
            campaignId = campaignId,
            event = arguments?.let { ReferralEventArgs.fromBundle(it) },
            initData = params.startOfferMillis,
        )

        // Each purchase event tells the page to consume its bonuses.
        viewModel.purchaseEvent.observe(viewLifecycleOwner) {
            consumeBonuses()
        }

        viewModel.videoState.observe(viewLifecycleOwner) {
            updateRewardState(it)
        }

        viewModel.rewardGrantedEvent.observe(viewLifecycleOwner) {
            showRewardGivenDialog(it, withAnalytics = false)
        }

        // Shown before loading, and hidden by onPageFinished, by a main URL error or by a video
        // state that is not Loading.
        fullscreenLoaderManager.show(0L)
        // throttleFirst keeps the first click in each 700 ms window and drops the rest, so taps at
        // 0, 300 and 800 ms let through those at 0 and 800. Results move to the main thread, and
        // the subscription is disposed through onDestroyViewDisposable.
        rewardClickEvents.throttleFirst(700, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { (reward, isFree) ->
                    soundEffectPlayer.play(SoundEvent.Button)
                    if (isFree) {
                        showRewardGivenDialog(reward, withAnalytics = true)
                    } else {
                        viewModel.onRewardedSectionClicked(reward)
                    }
                }.addTo(onDestroyViewDisposable)

        // The page is loaded last, after the observers and the click subscription exist.
        initWebView(params.url)

        // Paired with onScreenHidden in onDestroyView under the same "playable" key.
        promoObserver.onScreenShown("playable")
    }

    // Как только закрыли диалог с анимацией после получения награды, выдаём награду.
    // Даем минимальное время за которое закроется диалог.
    fun showRewardGivenDialog(reward: Reward, withAnalytics: Boolean) {
        val dialog = PurchasedRewardGivenDialogFragment.create(reward, RewardSource.REWARD)
        dialog.setOnContinueClick {
            // The value closeWithAnimation returns is the postDelayed delay in milliseconds, so
            // the reward and the page update come after the dialog's close animation.
            val timeToClose = dialog.closeWithAnimation()
            Handler().postDelayed(
                {
                    viewModel.grantReward(reward, withAnalytics)
                    consumeBonuses()
                },
                timeToClose,
            )
        }
        // The tag is built from this fragment's hash code, so every reward dialog from one
        // instance shares the same tag.
        dialog.show(childFragmentManager, "reward_given_dlg_${hashCode()}")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model is told only after the superclass has torn down the view.
        viewModel.viewDestroyed()
        promoObserver.onScreenHidden("playable")
    }

}

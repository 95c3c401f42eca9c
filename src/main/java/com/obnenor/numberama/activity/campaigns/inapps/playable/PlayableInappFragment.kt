/*
 * Hosts an HTML playable offer in a WebView and connects it to native rewards and purchases.
 * injectDependencies builds the view model factory and fills the injected fields. onViewCreated
 * then initialises the view model, shows a fullscreen loader, loads the page with a language query
 * and subscribes to reward clicks. Page scripts call back through the methods exposed as
 * JSInterface: getters return prices, counts and timer values, while block clicks either open a
 * reward dialog or start a product purchase. When the view model reports a granted reward, the
 * page is told to consume its bonuses; a close call or a main-page load error exits through the
 * view model.
 */
package com.obnenor.numberama.activity.campaigns.inapps.playable

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.Observer

import b.a.a.b.a.a.a.PlayableDependencies
import b.a.a.b.a.a.a.j.ProductFactory
import b.a.a.b.a.a.a.j.StoreFactory
import b.a.a.b.a.a.a.j.AnalyticsFactory
import b.a.a.b.a.a.a.j.ConfigFactory
import b.a.a.b.a.a.a.j.LoaderFactory
import b.a.a.b.a.a.a.j.RewardFactory
import b.a.a.b.a.a.a.j.RepositoryFactory
import b.a.a.b.a.a.a.j.SoundFactory
import b.a.a.b.a.a.a.j.DisposableFactory
import b.a.a.b.a.PromoFactory
import b.a.a.b.a.a.PlayableUseCase
import rewards.RewardSource
import b.a.a.e0.PromoObserver
import b.a.a.f.h.AppAnalytics
import b.a.a.f.h.t.BlockPosition
import app.shop.ShopProduct
import app.shop.ShopReward
import app.sound.SoundEffect
import b.a.a.b.o.FullscreenLoaderManager
import app.di7.AppComponent
import b.a.a.b.n.ActivityComponent

import com.talvotix.sdk.model.CampaignType
import com.obnenor.number.puzzle.R
import com.obnenor.numberama.app.di.vm.AppViewModelFactory
import com.obnenor.numberama.base.BaseVMFragment
import com.obnenor.numberama.shop.reward.paid.PurchasedRewardGivenDialogFragment

import com.google.common.collect.ImmutableMap

import dagger.internal.Preconditions

import f0.a.a.a.currentLocale
import f0.a.a.a.dialogData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject


import java.util.Locale
import java.util.Objects
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.reflect.KClass

/**
 * Bridge methods below are called by the WebView off the main thread, so work on the view model is
 * moved to the main thread through handler or through observeOn on the reward subject.
 */
@SuppressLint("SetJavaScriptEnabled")
class PlayableInappFragment : BaseVMFragment<PlayableInappViewModel>() {

    @Inject
    lateinit var appAnalytics: AppAnalytics
    @Inject
    lateinit var fullscreenLoaderManager: FullscreenLoaderManager
    @Inject
    lateinit var promoObserver: PromoObserver

    /**
     * Unchecked cast: missing arguments or a value of another type throw on first access, which
     * happens in onViewCreated through params.url.
     */
    private val params by lazy {
        arguments?.getSerializable(ARG_PARAMS) as PlayableScreenParams
    }
    /**
     * A missing id becomes an empty string, but requireArguments still throws if the fragment has
     * no arguments at all.
     */
    private val campaignId: String by lazy { requireArguments().getString(ARG_CAMPAIGN_ID) ?: "" }
    /**
     * Falls back to INAPP when the argument is absent or is not a CampaignType.
     */
    private val campaignType: CampaignType by lazy {
        requireArguments().getSerializable(
            ARG_CAMPAIGN_TYPE
        ) as? CampaignType ?: CampaignType.INAPP
    }
    /**
     * Bound to the looper of the thread that constructs the fragment; bridge callbacks post
     * through it.
     */
    private val handler = Handler()
    override val viewModelClass: KClass<PlayableInappViewModel>
        get() = PlayableInappViewModel::class

    override fun getLayoutResId(): Int = R.layout.playable_inapp_fragment

    /**
     * These three read params on every access, so they all depend on the params argument.
     */
    private val startReward: ShopReward
        get() = params.startReward
    private val endReward: ShopReward
        get() = params.endReward
    private val product: ShopProduct
        get() = params.product

    /**
     * Fed by both the first and third blocks; the subscription in onViewCreated throttles it and
     * decides which block the reward came from.
     */
    private val rewardClickEvents: PublishSubject<ShopReward> = PublishSubject.create()

    /**
     * Wires the graph by hand: each factory wraps the activity component, and the dependencies are
     * registered in AppViewModelFactory under PlayableInappViewModel's class. The other fields are
     * read from the component and checked for null.
     */
    override fun injectDependencies(appComponent: AppComponent, activityComponent: ActivityComponent) {
        Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent::class.java)
        val productFactory = ProductFactory(activityComponent)
        val storeFactory = StoreFactory(activityComponent)
        val analyticsFactory = AnalyticsFactory(activityComponent)
        val configFactory = ConfigFactory(activityComponent)
        val playableUseCase = PlayableUseCase(analyticsFactory, configFactory)
        val loaderFactory = LoaderFactory(activityComponent)
        val promoFactory = PromoFactory(loaderFactory)
        val rewardFactory = RewardFactory(activityComponent)
        val repositoryFactory = RepositoryFactory(activityComponent)
        val soundFactory = SoundFactory(activityComponent)
        val disposableFactory = DisposableFactory(activityComponent)
        val playableDependencies = PlayableDependencies(
            productFactory,
            storeFactory,
            playableUseCase,
            promoFactory,
            rewardFactory,
            configFactory,
            repositoryFactory,
            soundFactory,
            disposableFactory
        )
        viewModelProvider = AppViewModelFactory(ImmutableMap.of(PlayableInappViewModel::class.java, playableDependencies))
        soundEffectPlayer = Objects.requireNonNull(
            activityComponent.soundEffectPlayer(),
            "Cannot return null from a non-@Nullable component method"
        )
        appAnalytics = Objects.requireNonNull(
            activityComponent.appAnalytics(),
            "Cannot return null from a non-@Nullable component method"
        )
        promoObserver = Objects.requireNonNull(
            activityComponent.promoObserver(),
            "Cannot return null from a non-@Nullable component method"
        )
        fullscreenLoaderManager = Objects.requireNonNull(
            activityComponent.fullscreenLoaderManager(),
            "Cannot return null from a non-@Nullable component method"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dialog data comes from the arguments and may be null here.
        viewModel.init(campaignId, arguments?.dialogData())

        // Observed with the fragment as owner, not with the view lifecycle.
        viewModel.rewardGivenEvent
            .observe(this, Observer {
                consumeBonuses()
            })

        // The loader stays until onPageFinished runs or a main-page error hides it.
        fullscreenLoaderManager.show(0L)

        initWebView(params.url)

        // Accepts a click, then drops any further click for 700 ms. For example, taps at 0 ms and
        // 400 ms open one dialog, and a tap at 800 ms opens a second one. The subscription is
        // disposed with the view.
        rewardClickEvents
            .throttleFirst(700, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                soundEffectPlayer.play(SoundEffect.Button)
                // Reference equality with startReward marks rewards that came from the first
                // block.
                showRewardGivenDialog(it, (it === startReward))
            }
            .addTo(onDestroyViewDisposable)

        // Paired with the unregister call in onDestroyView under the same key.
        promoObserver.register("playable")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        promoObserver.unregister("playable")
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(url: String) {
        requireView().findViewById<WebView>(R.id.webView).apply {
            // The page drives the whole flow through JSInterface, so scripts must run.
            settings.javaScriptEnabled = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            setBackgroundColor(Color.TRANSPARENT)
            // Exposes every @JavascriptInterface method of this fragment to page scripts as
            // JSInterface.
            addJavascriptInterface(this@PlayableInappFragment, "JSInterface")
            webViewClient = object : WebViewClient() {

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    fullscreenLoaderManager.hide()
                }

                // The API 23+ overload forwards to the older one so that both share one check.
                @TargetApi(Build.VERSION_CODES.M)
                override fun onReceivedError(
                    view: WebView,
                    request: WebResourceRequest,
                    error: WebResourceError
                ) {
                    onReceivedError(
                        view,
                        error.errorCode,
                        error.description.toString(),
                        request.url.toString()
                    )
                }

                // For example, a failed image request has a URL different from the page's URL and
                // is ignored.
                override fun onReceivedError(
                    view: WebView?,
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?
                ) {
                    // Only a failure of the page itself closes the screen, not of its resources
                    if (view?.url == failingUrl) {
                        fullscreenLoaderManager.hide()
                        viewModel.onExit()
                    }
                }
            }
        }
        loadPage(url)
    }

    /**
     * Adds a lang query to the url. The language falls back to Locale.US's language when
     * currentLocale gives null or empty. Only pt and zh get a region: zh with country CN gives
     * lang=zh-rCN. If the fragment has no activity, the run block yields null and the query reads
     * lang=null.
     */
    private fun loadPage(url: String) {
        requireView().findViewById<WebView>(R.id.webView).loadUrl(
            "$url?lang=${activity?.run {
                val locale = currentLocale()?.language
                val language = if (locale.isNullOrEmpty()) Locale.US.language else locale
                if (language == "pt" || language == "zh") {
                    "$language-r${currentLocale()?.country}"
                } else language
            }}"
        )
    }

    /**
     * Public so the rewardGivenEvent observer can call it. It runs the page's consumeBonuses
     * function and ignores the result.
     */
    fun consumeBonuses() {
        requireView().findViewById<WebView>(R.id.webView)?.evaluateJavascript("consumeBonuses();", null)
    }

    /**
     * Continue closes the dialog, waits for the delay returned by closeWithAnimation, and only
     * then grants the reward. The tag includes this fragment's hash code, which keeps dialogs from
     * separate instances apart.
     */
    private fun showRewardGivenDialog(reward: ShopReward, isStartReward: Boolean) {
        PurchasedRewardGivenDialogFragment.newInstance(reward, RewardSource.REWARD).apply {
            setOnContinueClick {
                val delayed = this.closeWithAnimation()
                Handler().postDelayed({
                    this@PlayableInappFragment.viewModel.grantReward(reward, isStartReward)
                }, delayed)
            }
        }.show(childFragmentManager, "reward_given_dlg_${this@PlayableInappFragment.hashCode()}")
    }

    @Suppress("unused")
    @JavascriptInterface
    fun onClose() {
        // Posted to handler because the bridge thread is not the main thread. handlePromoClose
        // runs only when dialog data exists.
        handler.post {
            viewModel.onExit()
            arguments?.dialogData()?.apply {
                viewModel.handlePromoClose(this, campaignId)
            }
        }
    }

    @Suppress("unused")
    @JavascriptInterface
    fun onFirstBlockClicked() {
        // Analytics is tracked on the bridge thread; the reward then passes through the throttled
        // subject.
        appAnalytics.trackPlayableBlockClick(BlockPosition.First)
        rewardClickEvents.onNext(startReward)
    }

    @Suppress("unused")
    @JavascriptInterface
    fun onSecondBlockClicked() {
        appAnalytics.trackPlayableBlockClick(BlockPosition.Middle)
        // The purchase start is posted to handler and, unlike the reward blocks, is not throttled.
        handler.post {
            viewModel.onProductClick(activity, product, campaignType)
        }
    }

    @Suppress("unused")
    @JavascriptInterface
    fun onThirdBlockClicked() {
        appAnalytics.trackPlayableBlockClick(BlockPosition.Last)
        rewardClickEvents.onNext(endReward)
    }

    /**
     * The value goes straight back to the page script; it is read from the view model on the
     * bridge thread.
     */
    @Suppress("unused")
    @JavascriptInterface
    fun getPriceValue() =
        viewModel.getProductInfo(product.productId).price

    @Suppress("unused")
    @JavascriptInterface
    fun getTimeEndsMillis() =
        params.timeEndsMillis

    /**
     * A null timer is reported as 0.
     */
    @Suppress("unused")
    @JavascriptInterface
    fun getLastMinutesTimer() =
        params.lastMinutesTimer ?: 0

    /**
     * Award1 reads the start reward, Award2 the product's reward and Award3 the end reward; each
     * null count is reported as 0.
     */
    @Suppress("unused")
    @JavascriptInterface
    fun getAward1HintsCount() = startReward.hintsCount ?: 0

    @Suppress("unused")
    @JavascriptInterface
    fun getAward2HintsCount() = product.reward.hintsCount ?: 0

    @Suppress("unused")
    @JavascriptInterface
    fun getAward3HintsCount() = endReward.hintsCount ?: 0

    @Suppress("unused")
    @JavascriptInterface
    fun getAward1UndoCount() = startReward.undoCount ?: 0

    @Suppress("unused")
    @JavascriptInterface
    fun getAward2UndoCount() = product.reward.undoCount ?: 0

    @Suppress("unused")
    @JavascriptInterface
    fun getAward3UndoCount() = endReward.undoCount ?: 0

    @Suppress("unused")
    @JavascriptInterface
    fun getAward1BombCount() = startReward.bombCount ?: 0

    @Suppress("unused")
    @JavascriptInterface
    fun getAward2BombCount() = product.reward.bombCount ?: 0

    @Suppress("unused")
    @JavascriptInterface
    fun getAward3BombCount() = endReward.bombCount ?: 0

    @Suppress("unused")
    @JavascriptInterface
    fun hasTimer() =
        params.hasTimer

    /**
     * Read from the view model directly on the bridge thread, not posted.
     */
    @Suppress("unused")
    @JavascriptInterface
    fun getOpenBlocksCount() = viewModel.getOpenPlayBlocksCount()

    /**
     * Argument keys read by the lazy properties above.
     */
    companion object {
        private const val ARG_PARAMS = "arg_params"
        private const val ARG_CAMPAIGN_ID = "arg_campaign_id"
        private const val ARG_CAMPAIGN_TYPE = "arg_campaign_type"
    }
}

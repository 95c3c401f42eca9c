/*
 * Shows a web page in a fullscreen dialog that cannot be cancelled, and exposes reward counts,
 * prices, discount and close timeout to the page's JavaScript as PlayableInAppInterface. The
 * page's onAction and onClose calls reach the listener properties, and onClose also dismisses the
 * dialog. PlayableWebViewClient reports load results back through onPageFinished and
 * onErrorCallback. While the dialog is attached to a window it holds one acquire on the injected
 * ActiveRequestCounter, which it releases on detach.
 */
package com.obnenor.numberama.activity.campaigns.inapps.playable

import logging.Logger

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import app.shop.RewardType
import app.shop.ShopProductInApp
import app.support.ActiveRequestCounter
import app.support.LocaleUtils
import app.util.ui.dismissSafely
import com.obnenor.numberama.activity.MainActivity
import com.obnenor.numberama.databinding.DialogPlayableBinding
import com.obnenor.numberama.shop.repository.ProductInfo
import com.talvotix.sdk.model.CreativeBackground
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import javax.inject.Inject

/** Fullscreen dialog that handles the playable overlay. Dismisses itself on close. */
class PlayableDialog(
    private val activity: Activity,
    private val offer: ShopProductInApp,
    private val productInfo: ProductInfo,
    private val pageUrl: String,
    private val closeButtonTimeout: Int,
    private val attributes: PlayableCreativeAttributes,
    private val background: CreativeBackground?
) : Dialog(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen) {

    @Inject
    lateinit var dialogObserver: ActiveRequestCounter

    /**
     * Callers may replace these. Until then, action and close only log a warning, and the
     * page-finished and error callbacks do nothing.
     */
    var onActionListener: (Activity) -> Unit = DefaultActionListener
    var onCloseListener: (Activity) -> Unit = DefaultCloseListener
    var onPageFinished: () -> Unit = NoOpCallback
    var onErrorCallback: () -> Unit = NoOpAction

    // UI
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        val binding = DialogPlayableBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        // Back presses and outside taps cannot close the dialog, so it closes only through onClose
        // or through dismissals by the web view client.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        window?.run {
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        with(binding.webView) {
            settings.javaScriptEnabled = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            isHorizontalScrollBarEnabled = false
            setBackgroundColor(android.graphics.Color.TRANSPARENT)
            // Cached copies of the page and its resources are used when present, even if expired,
            // before going to the network.
            settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            isLongClickable = false
            isHapticFeedbackEnabled = false
            setOnLongClickListener(OnLongClickHandler())
            setOnTouchListener(MotionEventTouchListener())
            addJavascriptInterface(
                    this@PlayableDialog,
                    "PlayableInAppInterface"
            )
            // The client is set before loadUrl so that the first load's finish and error events
            // reach it.
            webViewClient = PlayableWebViewClient(this@PlayableDialog, binding)
            loadUrl(pageUrl)
        }

        background?.let { creativeBackground ->
            window?.let {
                val color = creativeBackground.toColorInt()
                it.setBackgroundDrawable(ColorDrawable(color))
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (activity as? MainActivity)?.activityComponent?.injectPlayable(this)
        // Each attach acquires once and each detach releases once, so the counter stays balanced
        // while the dialog is shown.
        dialogObserver.acquire()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dialogObserver.release()
    }

    // playable interface

    @JavascriptInterface
    fun getBonusCount(index: Int): Int {
        // Index 0 maps to hints, 1 to undos, 2 to bombs and 3 to swaps. Any other index, such as 4
        // or -1, returns 0.
        val type = when (index) {
            0 -> RewardType.HINTS
            1 -> RewardType.UNDOS
            2 -> RewardType.BOMBS
            3 -> RewardType.SWAPS
            else -> null
        }
        return type
            ?.let { offer.reward.getRewardCount(it) }
            ?: 0
    }

    @JavascriptInterface
    fun getCloseBtnTimeout(): Int = closeButtonTimeout

    @JavascriptInterface
    fun getDiscount(): Int = if (attributes.hiddenDiscount) 0 else offer.discountPercent ?: 0

    @JavascriptInterface
    fun getOldPriceText(): String {
        // A missing or zero multiplier means there is no old price, so the page gets an empty
        // string. For example, priceMicros 4990000 with multiplier 2 formats 9.98, shown as $9.98
        // for USD.
        val multiplier = offer.costMultiplier ?: 0f
        return if (attributes.hiddenPrice || multiplier == 0f) {
            ""
        } else {
            priceFormat.value.format(productInfo.priceMicros / 1_000_000.0 * multiplier).uppercase(Locale.getDefault())
        }
    }

    @JavascriptInterface
    fun getPriceText(): String {
        return if (attributes.hiddenPrice) {
            ""
        } else {
            // Micros divided by one million gives the unit price, so 1990000 becomes 1.99 before
            // formatting.
            priceFormat.value.format(productInfo.priceMicros / 1_000_000.0).uppercase(Locale.getDefault())
        }
    }

    @JavascriptInterface
    fun onAction() {
        onActionListener(activity)
    }

    @JavascriptInterface
    fun onClose() {
        onCloseListener(activity)
        dismissSafely()
    }

    // misc
    private val priceFormat: Lazy<NumberFormat> = lazy {
        // Built on first use and shared by both price getters. It uses US number formatting with
        // the product's currency and at most two fraction digits. An unknown currency code is
        // logged and replaced by the default locale's currency.
        NumberFormat
            .getCurrencyInstance(LocaleUtils.usLocale)
            .apply {
                maximumFractionDigits = 2
                currency = try {
                    Currency.getInstance(productInfo.currencyCode)
                } catch (e: Exception) {
                    Logger.e(e)
                    Currency.getInstance(Locale.getDefault())
                }
            }
    }

    private object DefaultActionListener : (Activity) -> Unit {
        override fun invoke(activity: Activity) {
            Logger.w("no listener on button set")
        }
    }

    private object DefaultCloseListener : (Activity) -> Unit {
        override fun invoke(activity: Activity) {
            Logger.w("no listener on close set")
        }
    }

    private object NoOpCallback : () -> Unit {
        override fun invoke() = Unit
    }

    private object NoOpAction : () -> Unit {
        override fun invoke() = Unit
    }
}

/*
 * Shows banners from the Amazon ad SDK through the MoPub custom-event banner contract. loadBanner
 * keeps the MoPub listener and applies the server's appKey. It then builds or reuses a single
 * AdLayout sized for phone or tablet, and attaches an inner listener to it. AmazonBannerListener
 * forwards the SDK callbacks to the stored MoPub listener and hands back that same AdLayout on
 * success. onInvalidate drops the view, so the next loadBanner builds a fresh one.
 */
package com.mopub.mobileads

import a.d.a.a.i
import a.d.a.a.v4
import a.d.a.a.w3
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import com.amazon.device.ads.Ad
import com.amazon.device.ads.AdError
import com.amazon.device.ads.AdLayout
import com.amazon.device.ads.AdListener
import com.amazon.device.ads.AdProperties
import com.amazon.device.ads.AdSize
import com.obnenor.advertizer.R
import y.a.a_2

class AmazonAdBannerCustomEvent : CustomEventBanner() {

    /**
     * Kept in a field so the inner listener can still reach it after loadBanner returns; each call
     * replaces it.
     */
    private var customEventBannerListener: CustomEventBanner.CustomEventBannerListener? = null
    private var amazonAdView: AdLayout?= null

    override fun loadBanner(context: Context?,
                            customEventBannerListener: CustomEventBanner.CustomEventBannerListener?,
                            localExtras: MutableMap<String, Any>?,
                            serverExtras: MutableMap<String, String>?) {

        this.customEventBannerListener = customEventBannerListener

        // A missing serverExtras map or key gives null, so the check below throws out of
        // loadBanner before any view work, and the MoPub listener is never told.
        val appKey = serverExtras?.get("appKey")
        // Hands the application key from the server extras to the Amazon SDK
        v4.b.a_5.c.apply {
            if (appKey == null || appKey.isEmpty()) {
                throw IllegalArgumentException("Application Key must not be null or empty.")
            }
            a_5 = w3.a(appKey)
        }

        // With a null context nothing further happens and no callback fires.
        context?.let {
            amazonAdView = getAmazonAdView(it)
            if (amazonAdView == null) {
                customEventBannerListener?.onBannerFailed(MoPubErrorCode.INTERNAL_ERROR)
            } else {
                amazonAdView!!.setListener(AmazonBannerListener())
                amazonAdView!!.a(i())
            }
        }
    }

    override fun onInvalidate() {
        amazonAdView?.f()
        amazonAdView = null
    }

    /**
     * A resource flag picks the size: isTablet true gives 600x90, otherwise 320x50.
     */
    private fun getAmazonAdSize(context: Context): AdSize = if (context.resources.getBoolean(R.bool.isTablet)) AdSize.SIZE_600x90 else AdSize.SIZE_320x50

    /**
     * Reuses the view from an earlier load; a new one fills the width, wraps its height and sits
     * at the bottom centre.
     */
    private fun getAmazonAdView(context: Context): AdLayout? {
        if (amazonAdView == null) {
            amazonAdView = AdLayout(context, getAmazonAdSize(context))
            amazonAdView?.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        }
        return amazonAdView
    }

    private inner class AmazonBannerListener : AdListener {

        override fun onAdLoaded(ad: Ad, adProperties: AdProperties) {
            // Passes the stored view rather than the ad argument, so a load landing after
            // onInvalidate reports null.
            customEventBannerListener?.onBannerLoaded(amazonAdView)
        }

        override fun onAdExpanded(ad: Ad) {
            customEventBannerListener?.onBannerExpanded()
        }

        override fun onAdCollapsed(ad: Ad) {
            customEventBannerListener?.onBannerCollapsed()
        }

        override fun onAdFailedToLoad(ad: Ad, adError: AdError) {
            // Every SDK failure becomes INTERNAL_ERROR; the SDK's detail only reaches the log.
            a_2.d.a("onAdFailedToLoad " + adError.b)
            customEventBannerListener?.onBannerFailed(MoPubErrorCode.INTERNAL_ERROR)
        }

        /**
         * Dismissal is not forwarded to the MoPub listener.
         */
        override fun onAdDismissed(ad: Ad) {

        }
    }
}

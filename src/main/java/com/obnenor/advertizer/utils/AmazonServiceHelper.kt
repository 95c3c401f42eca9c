/*
 * Sets up the Amazon publisher ad SDK and runs Amazon bid requests whose results are attached to
 * AppLovin MAX ad objects. The init method registers the app id and the MRAID settings with
 * AdRegistration. Each request method builds a DTBAdRequest for the MAX network and sets one size
 * tied to the slot UUID. On either outcome it stores the response or the error as a local extra
 * parameter on the MAX object and then calls onComplete. Because onComplete runs on both outcomes,
 * the caller's next step runs whether or not a bid arrived.
 */
package com.obnenor.advertizer.utils

import android.app.Activity
import android.content.Context

import com.amazon.aps.ads.model.ApsAdNetwork
import com.amazon.device.ads.AdError
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.amazon.device.ads.MRAIDPolicy
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd

import logging.Logger2

internal object AmazonServiceHelper {

    fun init(activity: Activity, appId: String) {
        Logger2.logger.info("[Advertizer] Amazon service init()")
        // The returned instance is not kept, so this call matters only for registering the app id
        // with the activity.
        AdRegistration.getInstance(appId, activity);
        AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"));
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
    }

    fun requestBannerAd(adView: MaxAdView, slotUUID: String, onComplete: () -> Unit) {
        // The isTablet resource flag picks the format: tablets get the leaderboard and phones the
        // standard banner. The chosen format's width and height become the only size in the bid
        // request.
        val adFormat = if (adView.context.isTablet()) {
            MaxAdFormat.LEADER
        } else{
            MaxAdFormat.BANNER
        }
        val adSizes = arrayOf(DTBAdSize(adFormat.size.width, adFormat.size.height, slotUUID))

        DTBAdRequest(adView.context, DTBAdNetworkInfo(ApsAdNetwork.MAX)).run {
            setSizes(*adSizes)
            loadAd(object : DTBAdCallback {
                override fun onFailure(error: AdError) {
                    Logger2.logger.error("[Advertizer] Amazon Banner: onFailure. Error: ${error.message}")
                    // The error is stored under amazon_ad_error rather than dropped, so the view
                    // carries the failure in place of a response.
                    adView.setLocalExtraParameter("amazon_ad_error", error)
                    onComplete()
                }

                override fun onSuccess(response: DTBAdResponse) {
                    Logger2.logger.info("[Advertizer] Amazon Banner: onSuccess.")
                    // A successful bid is stored under amazon_ad_response on the same view that
                    // will load the banner.
                    adView.setLocalExtraParameter("amazon_ad_response", response)
                    onComplete()
                }
            })
        }
    }

    fun requestInterstitialAd(
        context: Context,
        adInstance: MaxInterstitialAd,
        slotUUID: String,
        onComplete: () -> Unit
    ) {
        DTBAdRequest(context, DTBAdNetworkInfo(ApsAdNetwork.MAX)).run {
            // Interstitials ask for a 320 by 480 video size instead of a display size taken from a
            // MAX format.
            setSizes(DTBAdSize.DTBVideo(320, 480, slotUUID))
            loadAd(object : DTBAdCallback {
                override fun onFailure(error: AdError) {
                    Logger2.logger.error("[Advertizer] Amazon Interstitial: onFailure. Error: ${error.message}")
                    adInstance.setLocalExtraParameter("amazon_ad_error", error)
                    onComplete()
                }

                override fun onSuccess(response: DTBAdResponse) {
                    Logger2.logger.info("[Advertizer] Amazon Interstitial: onSuccess.")
                    adInstance.setLocalExtraParameter("amazon_ad_response", response)
                    onComplete()
                }
            })
        }
    }

    /**
     * This follows the same flow as requestInterstitialAd, with the same video size and keys, but
     * the result goes onto the rewarded ad instance.
     */
    fun requestRewardedAd(
        context: Context,
        adInstance: MaxRewardedAd,
        slotUUID: String,
        onComplete: () -> Unit
    ) {
        DTBAdRequest(context, DTBAdNetworkInfo(ApsAdNetwork.MAX)).run {
            setSizes(DTBAdSize.DTBVideo(320, 480, slotUUID))
            loadAd(object : DTBAdCallback {
                override fun onFailure(error: AdError) {
                    Logger2.logger.error("[Advertizer] Amazon Rewarded: onFailure. Error: ${error.message}")
                    adInstance.setLocalExtraParameter("amazon_ad_error", error)
                    onComplete()
                }

                override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                    Logger2.logger.info("[Advertizer] Amazon Rewarded: onSuccess.")
                    adInstance.setLocalExtraParameter("amazon_ad_response", dtbAdResponse)
                    onComplete()
                }
            })
        }
    }

    /**
     * This only forwards the flag to AdRegistration.
     */
    fun setLogsEnabled(enabled: Boolean) {
        AdRegistration.enableLogging(enabled)
    }

    fun setTestModeEnabled(enabled: Boolean) {
        AdRegistration.enableTesting(enabled)
    }

}

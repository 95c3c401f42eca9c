package com.obnenor.advertizer.common

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Per-format ad settings built from the keys. isAllow follows the enabled and consent state;
 * the rest may be changed after construction (AdvertizerFactory sets the rewarded timeout).
 */
class Configurator(keys: AdsKeys) {
    open class Banner(val adUnitId: String, val amazonUUID: String) {
        val isAllow = AtomicBoolean(false)
        val isAmazonEnabled: Boolean get() = amazonUUID.isNotEmpty()
    }

    class FullScreen(adUnitId: String, amazonUUID: String) : Banner(adUnitId, amazonUUID) {
        val isAllowPreCacheOnStart = AtomicBoolean(true)
        val loadTimeOutSec = AtomicLong(10)
    }

    val appLovinUserId: String? = keys.appLovinUserId
    val amazonAppId: String = keys.amazonAppId
    val isAmazonEnabled: Boolean = amazonAppId.isNotEmpty()
    val banner = Banner(keys.bannerAdUnitId, if (isAmazonEnabled) keys.amazonBannerUUID else "")
    val interstitial = FullScreen(keys.interstitialAdUnitId, if (isAmazonEnabled) keys.amazonInterstitialUUID else "")
    val rewarded = FullScreen(keys.rewardedAdUnitId, if (isAmazonEnabled) keys.amazonRewardedUUID else "")
}

/*
 * Turns AppLovin MAX types into the app's own models. Error codes become AdsError values, three
 * codes count as network errors, and a MaxAd is copied into an AppAdInfo whose format is folded
 * into three app formats.
 */
package com.obnenor.advertizer.common

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxError

// Maps AppLovin MAX error codes to AdsError
fun MaxError.getMapAdsError(): AdsError = when (this.code) {
    -5602 -> AdsError.DontKeepActivitiesEnabled
    -5001 -> AdsError.AdLoadFailed
    -1009 -> AdsError.NoNetwork
    -1 -> AdsError.Unspecified
    204 -> AdsError.NoFill
    -1001 -> AdsError.NetworkTimeout
    -1000 -> AdsError.NetworkError
    -24 -> AdsError.FullscreenAdNotReady
    -23 -> AdsError.FullscreenAdAlreadyShowing
    else -> AdsError.Unknown(errorCode = code)
}

// No network, network error and network timeout codes
fun MaxError.isNetworkError() = code in arrayOf(-1009, -1000, -1001)

/**
 * Any MAX format other than interstitial and the two rewarded kinds maps to BANNER.
 */
private fun MaxAdFormat.toAppAdFormat(): AppAdFormat = when (this) {
    MaxAdFormat.INTERSTITIAL -> AppAdFormat.INTERSTITIAL
    MaxAdFormat.REWARDED, MaxAdFormat.REWARDED_INTERSTITIAL -> AppAdFormat.REWARDED
    else -> AppAdFormat.BANNER
}

/**
 * impressionId is not read from the ad; callers pass it in, and it stays null otherwise.
 */
fun MaxAd.toAppAdInfo(impressionId: String? = null): AppAdInfo = AppAdInfo(
    adUnitId = adUnitId,
    adFormat = format.toAppAdFormat(),
    networkName = networkName,
    revenueValue = revenue,
    revenuePrecision = revenuePrecision,
    impressionId = impressionId,
    placement = placement,
)

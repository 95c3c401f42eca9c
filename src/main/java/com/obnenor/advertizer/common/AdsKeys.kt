package com.obnenor.advertizer.common

/**
 * Ad unit ids and Amazon slot ids, filled in by the block given to Advertizer. Empty Amazon ids
 * leave Amazon bidding off.
 */
class AdsKeys {
    var appLovinUserId: String? = null
    var amazonAppId: String = ""
    var bannerAdUnitId: String = ""
    var interstitialAdUnitId: String = ""
    var rewardedAdUnitId: String = ""
    var amazonBannerUUID: String = ""
    var amazonInterstitialUUID: String = ""
    var amazonRewardedUUID: String = ""
}

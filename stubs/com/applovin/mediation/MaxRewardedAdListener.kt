// Stand-in for AppLovin MAX (not available here): rewarded ad callbacks.
package com.applovin.mediation

interface MaxRewardedAdListener : MaxAdListener {
    fun onUserRewarded(ad: MaxAd, reward: MaxReward)
}

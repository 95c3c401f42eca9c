// Stand-in for AppLovin MAX (not available here): revenue callback of a shown ad.
package com.applovin.mediation

interface MaxAdRevenueListener {
    fun onAdRevenuePaid(ad: MaxAd)
}

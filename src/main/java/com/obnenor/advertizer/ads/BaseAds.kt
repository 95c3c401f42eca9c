/*
 * Shared base for ad controllers: converts each paid-revenue callback to AppAdInfo for the revenue
 * listener and lets subclasses report impressions to the impression listener.
 */
package com.obnenor.advertizer.ads

import androidx.annotation.CallSuper
import com.obnenor.advertizer.common.AppAdInfo
import com.obnenor.advertizer.common.toAppAdInfo
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import java.util.UUID

abstract class BaseAds(
    private val impressionListener: ImpressionListener,
    private val revenueListener: RevenueListener
) : MaxAdRevenueListener {
    /**
     * Null until a subclass assigns one from generateImpressionId when it shows an ad.
     */
    var impressionId: String? = null

    fun generateImpressionId(): String = UUID.randomUUID().toString()

    override fun onAdRevenuePaid(maxAd: MaxAd) {
        revenueListener.onRevenuePaid(maxAd.toAppAdInfo())
    }

    fun onImpression(adInfo: AppAdInfo) {
        impressionListener.onImpression(adInfo)
    }

    @CallSuper
    open fun release() {
    }
}

/*
 * One function object serves two callbacks, chosen by kind. Kind 0 casts captured to
 * AdsRewardViewModel and param to ShopItem, then posts the purchase. Any other kind casts captured
 * to CampaignHandler and param to AppAdInfo, then tracks the impression. If captured or param does
 * not match the kind, the cast throws ClassCastException.
 */
package app.rewards

import com.obnenor.advertizer.common.AppAdFormat
import com.obnenor.advertizer.common.AppAdInfo
import com.obnenor.numberama.activity.campaigns.CampaignHandler
import com.obnenor.numberama.shop.ShopItem
import com.talvotix.sdk.analytics.model.ApplovinImpressionData
import com.talvotix.sdk.model.CampaignType

/**
 * Posts shop purchases to the view model, or tracks ad impressions.
 */
class ImpressionTrackingLambda(val captured: Any, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                val event = param as ShopItem
                val vm = captured as AdsRewardViewModel
                vm.purchaseEvent.postValue(event)
            }
            else -> {
                param as AppAdInfo
                val captured0 = captured as CampaignHandler

                // Only the rewarded, interstitial and banner formats map to a campaign type; any
                // other format returns without tracking anything.
                val impressionType = when (param.adFormat) {
                    AppAdFormat.REWARDED -> CampaignType.REWARDED_VIDEO
                    AppAdFormat.INTERSTITIAL -> CampaignType.INTERSTITIAL
                    AppAdFormat.BANNER -> CampaignType.BANNER
                    else -> null
                } ?: return
                val impressionData = ApplovinImpressionData(
                    param.adUnitId, param.networkName,
                    param.impressionId ?: "",
                    param.revenueValue,
                    param.revenuePrecision
                )
                captured0.tracker.trackImpression(impressionType, impressionData)
            }
        }
    }
}

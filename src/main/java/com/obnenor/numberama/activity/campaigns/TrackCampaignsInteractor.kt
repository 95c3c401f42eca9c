package com.obnenor.numberama.activity.campaigns

import logging.Logger

import app.analytics.EventModelType
import android.util.Log
import client.TalvotixClient
import com.talvotix.sdk.model.CampaignType
import com.talvotix.sdk.analytics.model.ApplovinImpressionData
import com.talvotix.sdk.model.isAdsCampaign
import javax.inject.Inject
import sdk.data.TalvotixLog

class TrackCampaignsInteractor @Inject constructor(
		val talvotix: TalvotixClient
) {

	/**
	 * Each tracking call records in the campaign repository first, then sends the matching
	 * analytics event.
	 */
	fun trackImpression(type: CampaignType) {
		Logger.d("Gandalf: track impression $type")
		talvotix.getCampaignRepository().recordImpression(type)
		talvotix.trackCampaignEvent(EventModelType.IMPRESSION, type)
	}

	/** An ad impression: tracked as above, with the ad unit, network and revenue of the impression. */
	fun trackImpression(type: CampaignType, impressionData: ApplovinImpressionData) {
		Logger.d("Gandalf: track impression $type, $impressionData")
		talvotix.getCampaignRepository().recordImpression(type)
		val params = buildMap<String, Any> {
			put("adUnitId", impressionData.id)
			put("network", impressionData.network)
			impressionData.impressionId?.let { put("impressionId", it) }
			impressionData.revenue?.let { put("revenue", it) }
			impressionData.precision?.let { put("precision", it) }
		}
		talvotix.trackCampaignEvent(EventModelType.IMPRESSION, type, params = params)
	}

	fun trackImpressionFail(type: CampaignType, reason: String) {
		Logger.d("Gandalf: impression fail $type, reason $reason")
		talvotix.trackCampaignEvent(EventModelType.IMPRESSION_FAIL, type, params = mapOf("reason" to reason))
	}

	fun trackClick(type: CampaignType) {
		Logger.d("Gandalf: track click $type")
		talvotix.getCampaignRepository().registerCampaign(type, null)
		talvotix.trackCampaignEvent(EventModelType.CLICK, type)
	}

    /**
     * Product clicks pass productId to both the repository and the event, where plain clicks pass
     * null.
     */
    fun trackProductClick(type: CampaignType, productId: String) {
        Logger.d("Gandalf: track product click $type, product=${productId}")
        talvotix.getCampaignRepository().registerCampaign(type, productId)
        talvotix.trackCampaignEvent(EventModelType.CLICK, type, productId)
    }

	/**
	 * Only ads campaign types are accepted. Other types are logged when Talvotix logging is on, and
	 * nothing is recorded.
	 */
	fun trackAdsClick(type: CampaignType) {
		Logger.d("Gandalf: track ads click $type")
		if (!type.isAdsCampaign()) {
			val message = "Can't track ads click event. Invalid campaign type: $type"
			if (TalvotixLog.isEnabled) {
				Log.e("[Talvotix]", message)
			}
			return
		}

		// The click is recorded under the type returned by resolveCampaignType, not the type
		// passed in.
		val mappedType = talvotix.resolveCampaignType(type)
		talvotix.getCampaignRepository().registerCampaign(mappedType, null)
		talvotix.trackCampaignEvent(EventModelType.ADS_CLICK, mappedType)
	}

	/** A buy, product or rewarded-slot click of a campaign: the product click. */
	fun trackBuyClick(type: CampaignType, productId: String) = trackProductClick(type, productId)

	fun trackCampaign(type: CampaignType, productId: String) = trackProductClick(type, productId)

	fun track(type: CampaignType, productId: String) = trackProductClick(type, productId)

	/** A campaign's ad or page that failed to show counts as a failed impression. */
	fun trackError(type: CampaignType, reason: String) = trackImpressionFail(type, reason)

	fun trackAdsFailed(campaignType: CampaignType, reason: String) = trackImpressionFail(campaignType, reason)

	/** A campaign shown on screen is its impression. */
	fun trackShown(type: CampaignType) = trackImpression(type)

	/** Closing is only logged: the campaigns backend has no close event. */
	fun trackClose(type: CampaignType) {
		Logger.d("Gandalf: track close $type")
	}

	/** A playable page that loaded is the campaign's impression. */
	fun trackPageLoaded(type: CampaignType) = trackImpression(type)

	/** A click on a rewarded ad counts for the campaign that offered the product, if one did. */
	fun trackRewardAdsClick(productId: String) {
		talvotix.getCampaignRepository().getCampaignTypeByProduct(productId)?.let { trackAdsClick(it) }
	}

	/** A reward granted for a watched video counts like a purchase of the free product. */
	fun trackRewardGranted(productId: String) = talvotix.onProductPurchased(productId)

	fun onFreeRewardGranted(productId: String) = trackRewardGranted(productId)
}

package com.obnenor.numberama.activity.campaigns

import logging.Logger

import app.analytics.EventModelType
import android.util.Log
import client.TalvotixClient
import com.talvotix.sdk.model.CampaignType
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
		talvotix.campaignRepository.trackImpression(type)
		talvotix.trackEvent(EventModelType.IMPRESSION, type)
	}

	fun trackImpressionFail(type: CampaignType, reason: String) {
		Logger.d("Gandalf: impression fail $type, reason $reason")
		talvotix.trackEvent(EventModelType.IMPRESSION_FAIL, type, params = mapOf("reason" to reason))
	}

	fun trackClick(type: CampaignType) {
		Logger.d("Gandalf: track click $type")
		talvotix.campaignRepository.trackClick(type, null)
		talvotix.trackEvent(EventModelType.CLICK, type)
	}

    /**
     * Product clicks pass productId to both the repository and the event, where plain clicks pass
     * null.
     */
    fun trackProductClick(type: CampaignType, productId: String) {
        Logger.d("Gandalf: track product click $type, product=${productId}")
        talvotix.campaignRepository.trackClick(type, productId)
        talvotix.trackEvent(EventModelType.CLICK, type, productId)
    }

	/**
	 * Only ads campaign types are accepted. Other types are logged when Talvotix logging is on, and
	 * nothing is recorded.
	 */
	fun trackAdsClick(type: CampaignType) {
		Logger.d("Gandalf: track ads click $type")
		if (!type.isAdsCampaign) {
			val message = "Can't track ads click event. Invalid campaign type: $type"
			if (TalvotixLog.isEnabled) {
				Log.e("[Talvotix]", message)
			}
			return
		}

		// The click is recorded under the type returned by resolveCampaignType, not the type
		// passed in.
		val mappedType = talvotix.resolveCampaignType(type)
		talvotix.campaignRepository.trackClick(mappedType, null)
		talvotix.trackEvent(EventModelType.ADS_CLICK, mappedType)
	}
}
